/*
 * Collects the outcome of choosing a stored candidate: a state from the three constants, the
 * request ids seen, the ids found installed or not ready, and the chosen campaigns or a failure
 * reason. Callers fill it in step by step; CandidateStore.newPick sets FAILED at once when the
 * unit has no candidate settings.
 */
package com.mbridge.msdk.foundation.cache;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The outcome of a candidate pick: its state, the candidates looked at and dropped, the picked campaigns or the reason. */
public class CandidatePick {
    public static final int STATE_NONE = 0;
    public static final int STATE_FAILED = 1;
    public static final int STATE_PICKED = 2;

    /**
     * Stays STATE_NONE until a caller sets FAILED or PICKED.
     */
    private int state = STATE_NONE;
    private final List<String> all = new ArrayList<>();
    private final List<String> installed = new ArrayList<>();
    private final List<String> notReady = new ArrayList<>();
    private CopyOnWriteArrayList<CampaignEx> campaigns;
    private String reason;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void addRequestId(String requestId) {
        all.add(requestId);
    }

    public void setCampaigns(CopyOnWriteArrayList<CampaignEx> campaigns) {
        this.campaigns = campaigns;
    }

    public void addInstalled(String requestId) {
        installed.add(requestId);
    }

    public void addNotReady(String requestId) {
        notReady.add(requestId);
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Ids are joined in the order added; for example, r1 then r2 gives "r1,r2", and an empty list
     * gives "".
     */
    public String getRequestIds() {
        return String.join(",", all);
    }

    public String getInstalled() {
        return String.join(",", installed);
    }

    public CopyOnWriteArrayList<CampaignEx> getCampaigns() {
        return campaigns;
    }

    public String getNotReady() {
        return String.join(",", notReady);
    }

    public String getReason() {
        return reason;
    }

    /**
     * Returns 0 when no campaigns were set, so callers need no null check.
     */
    public int getCampaignCount() {
        return campaigns == null ? 0 : campaigns.size();
    }
}
