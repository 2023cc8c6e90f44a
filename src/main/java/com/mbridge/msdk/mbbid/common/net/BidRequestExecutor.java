/*
 * A RequestExecutor built from a context and used to send bid requests; it adds no behaviour of
 * its own.
 */
package com.mbridge.msdk.mbbid.common.net;

import android.content.Context;

import com.mbridge.msdk.foundation.same.net.wrapper.RequestExecutor;

/** Sends bid requests; the bid parameters are all set by BidLoader. */
public class BidRequestExecutor extends RequestExecutor {
    public BidRequestExecutor(Context context) {
        super(context);
    }
}
