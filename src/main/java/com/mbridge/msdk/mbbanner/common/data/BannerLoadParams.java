/*
 * Carries the inputs of one banner request: size and interval are fixed at construction, while the
 * token, ids and refresh flag are set afterwards. BannerLoadManager reads it when a load runs and
 * sends the size, the request id and any non-empty token. An interval of 0 or less turns off its
 * refresh timer.
 */
package com.mbridge.msdk.mbbanner.common.data;

/** What one banner load asks for: size ("WxH"), refresh interval in ms, ids and bid token. */
public class BannerLoadParams {
    private final String size;
    private final int interval;
    private String bidToken;
    private String unitId;
    private String requestId;
    private boolean refresh;

    public BannerLoadParams(String size, int interval) {
        this.size = size;
        this.interval = interval;
    }

    public String getSize() {
        return size;
    }

    public int getInterval() {
        return interval;
    }

    public String getBidToken() {
        return bidToken;
    }

    public void setBidToken(String bidToken) {
        this.bidToken = bidToken;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
