/*
 * Turns a bid server JSON object into a BidResponsedEx by copying four string fields.
 */
package com.mbridge.msdk.mbbid.common;

import com.mbridge.msdk.mbbid.out.BidResponsed;

import org.json.JSONObject;

/** A bid answer read from the bid server's JSON. */
public class BidResponsedEx extends BidResponsed {

    public static BidResponsedEx parse(JSONObject json) {
        // A missing JSON object or an absent or empty token means there is no usable bid, and null
        // is returned.
        if (json == null || json.optString("token").isEmpty()) {
            return null;
        }
        BidResponsedEx bid = new BidResponsedEx();
        // optString gives an empty string for an absent key, so the fields set here are never
        // null.
        bid.bidId = json.optString("bid");
        bid.bidToken = json.optString("token");
        bid.price = json.optString("price");
        bid.cur = json.optString("cur");
        return bid;
    }
}
