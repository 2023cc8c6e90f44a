/*
 * Read-only view of a bid; its fields are filled by BidResponsedEx.parse, which leaves absent
 * values as empty strings.
 */
package com.mbridge.msdk.mbbid.out;

public class BidResponsed {
    protected String bidId;
    protected String bidToken;
    protected String price;
    protected String cur;

    public String getBidId() {
        return bidId;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getPrice() {
        return price;
    }

    public String getCur() {
        return cur;
    }
}
