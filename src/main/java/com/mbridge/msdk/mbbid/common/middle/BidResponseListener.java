/*
 * Adapts a network request that yields JSON into two bid callbacks, either a parsed bid or a
 * failure code with a message. Subclasses implement onSuccess(BidResponsedEx) and onFailure, and
 * the base class calls them from its network callbacks.
 */
package com.mbridge.msdk.mbbid.common.middle;

import com.mbridge.msdk.foundation.same.net.BaseRequest;
import com.mbridge.msdk.foundation.same.net.NetResult;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.utils.NetErrorParser;
import com.mbridge.msdk.mbbid.common.BidResponsedEx;

import org.json.JSONObject;

/** Reads the bid server's answer into a BidResponsedEx, or a failure with its code and text. */
public abstract class BidResponseListener extends BaseRequest<JSONObject> {
    protected final String placementId;
    protected final String unitId;

    public BidResponseListener(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public abstract void onFailure(int code, String errorMessage);

    public abstract void onSuccess(BidResponsedEx bidResponsedEx);

    @Override
    public void onSuccess(NetResult<JSONObject> result) {
        // The base class handles the result first; parsing happens only afterwards.
        super.onSuccess(result);
        BidResponsedEx bid = BidResponsedEx.parse(result != null ? result.data : null);
        if (bid == null) {
            // A successful response without a usable token, or with no data at all, is reported as
            // a failure with code -1.
            onFailure(-1, "no bid");
        } else {
            onSuccess(bid);
        }
    }

    @Override
    public void onError(NetException e) {
        // Network errors keep their own code, with the text built by NetErrorParser.
        onFailure(e.errorCode, NetErrorParser.parse(e));
    }
}
