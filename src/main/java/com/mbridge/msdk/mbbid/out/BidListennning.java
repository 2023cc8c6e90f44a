/*
 * Callback for the outcome of a bid: a response or a failure message.
 */
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onSuccessed(BidResponsed bidResponsed);

    void onFailed(String msg);
}
