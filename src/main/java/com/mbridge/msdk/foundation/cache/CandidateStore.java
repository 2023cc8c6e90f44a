/*
 * Keeps one unit's earlier ad responses for reuse. store appends a copy of a request's campaigns
 * at the floor recorded for that request, getCandidates reads the newest back within a time bound,
 * and keepBest trims the list by score. recordPick stores each request's floor with the settings
 * key last found by getSetting and counts servings of the picked candidate, so getSetting must run
 * before recordPick for the key to belong to that pick.
 */
package com.mbridge.msdk.foundation.cache;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsBundle;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEntry;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A unit's candidate store: earlier ad responses kept with the floor price of their request, the unit's candidate
 * settings (by key) and, per request, the floor and settings key that its pick used.
 */
public class CandidateStore {
    private final String unitId;
    private final JSONObject config;
    /**
     * Candidates are kept in insertion order, oldest first. A CopyOnWriteArrayList lets
     * updateCandidate remove entries while iterating, because its iterator works on a snapshot.
     */
    private final List<Candidate> candidates = new CopyOnWriteArrayList<>();
    /**
     * Values are {Double floor, String key}; getFloor and getSettingKey cast each slot back.
     */
    private final Map<String, Object[]> requests = new ConcurrentHashMap<>();
    /**
     * The last key getSetting found; it is shared by all picks of this store.
     */
    private volatile String key;

    public CandidateStore(String unitId, JSONObject config) {
        this.unitId = unitId;
        this.config = config;
    }

    public CandidatePick newPick() {
        return newPick(unitId);
    }

    /** A new pick; it has failed already when the unit has no candidate settings. */
    public CandidatePick newPick(String unitId) {
        CandidatePick result = new CandidatePick();
        // Without candidate settings the pick fails at once, with a reason; otherwise it stays
        // STATE_NONE for the caller to finish.
        if (config == null) {
            result.setReason("no candidate settings for " + unitId);
            result.setState(CandidatePick.STATE_FAILED);
        }
        return result;
    }

    /** The candidate settings under the key (remembered for the pick's record); null when there are none. */
    public JSONObject getSetting(String key) {
        // The key is remembered only when settings exist under it, so a miss keeps the previous
        // key.
        JSONObject setting = config == null || key == null ? null : config.optJSONObject(key);
        if (setting != null) {
            this.key = key;
        }
        return setting;
    }

    public String getSettingKey(String requestId) {
        // requestId is checked first because ConcurrentHashMap.get throws on a null key.
        Object[] record = requestId == null ? null : requests.get(requestId);
        return record == null ? null : (String) record[1];
    }

    public double getFloor(String requestId) {
        Object[] record = requestId == null ? null : requests.get(requestId);
        // -1 marks a request with no recorded pick; store raises it to 0.
        return record == null ? -1 : (Double) record[0];
    }

    /** Up to size candidates stored at or after since, newest first. */
    public List<Candidate> getCandidates(int size, long since) {
        List<Candidate> found = new ArrayList<>();
        // Walks back from the end, where store appends, so newer candidates come first; for
        // example, size 2 over stamps 10, 20 and 30 with since 15 gives 30, then 20.
        for (int i = candidates.size() - 1; i >= 0 && found.size() < size; i--) {
            Candidate candidate = candidates.get(i);
            if (candidate.getTimestamp() >= since) {
                found.add(candidate);
            }
        }
        return found;
    }

    /** Keeps the best keep of the scored candidates and drops the rest of them. */
    public void keepBest(List<CandidateRanking.ScoredCandidate> scored, int keep) {
        List<CandidateRanking.ScoredCandidate> sorted = new ArrayList<>(scored);
        // Collections.sort is stable, so equal scores keep their input order. For example, scores
        // 3, 1 and 2 with keep 2 sort to 3, 2, 1, and the candidate scored 1 is removed.
        Collections.sort(sorted, Comparator.comparingDouble((CandidateRanking.ScoredCandidate s) -> s.score).reversed());
        // A negative keep counts as 0 and removes every scored candidate; candidates missing from
        // the scored list are never touched.
        for (int i = Math.max(keep, 0); i < sorted.size(); i++) {
            // Candidate does not override equals, so removal is by identity.
            candidates.remove(sorted.get(i).getCandidate());
        }
    }

    /** Stores a request's campaigns at its floor price, in place of what that request stored before; the count stored. */
    public long store(List<CampaignEx> campaigns, String requestId) {
        if (campaigns == null || campaigns.isEmpty()) {
            // Nothing is stored for a null or empty list.
            return -1;
        }
        // Dropping the request's earlier candidate first keeps one candidate per request id. A
        // null request id matches none, so stores under it only add.
        updateCandidate(unitId, requestId, 2, null);
        // The copy keeps later changes to the caller's list out of the store; an unrecorded floor
        // of -1 becomes a price of 0.
        candidates.add(new Candidate(new CopyOnWriteArrayList<>(campaigns), Math.max(getFloor(requestId), 0), unitId, requestId, System.currentTimeMillis()));
        // The total now in the store, not the number of campaigns just added.
        return candidates.size();
    }

    /** State 2 drops the request's candidate. */
    public void updateCandidate(String unitId, String requestId, int state, String ecppv) {
        // Only state 2 has an effect; any other state returns at once.
        if (state != 2) {
            return;
        }
        for (Candidate candidate : candidates) {
            if (candidate.getRequestId() != null && candidate.getRequestId().equals(requestId)) {
                candidates.remove(candidate);
            }
        }
    }

    /** Records a pick: the request's floor and settings key, and one more serving of the picked candidate. */
    public void recordPick(CopyOnWriteArrayList<CampaignEx> picked, MetricsEntry entry, String requestId, int errorCode, String errorMsg, int networkType, double floor) {
        if (requestId != null) {
            // Overwrites any earlier record for the request; a null request id records nothing.
            requests.put(requestId, new Object[]{floor, key});
        }
        for (Candidate candidate : candidates) {
            // By identity, not equality: only the candidate whose own list was handed out is
            // counted, so copies never match.
            if (picked != null && candidate.getCampaigns() == picked) {
                candidate.count++;
            }
        }
    }

    public void report(String event, int state, List<CampaignEx> campaigns, boolean stored, String msg, String detail, int code, String unitId) {
        // A null campaign list is reported with a count of 0.
        MetricsBundle bundle = new MetricsBundle().put("state", state).put("count", campaigns == null ? 0 : campaigns.size())
                .put("stored", stored).put("msg", msg).put("detail", detail).put("code", code).put("unit_id", unitId);
        MetricsManager.getInstance().reportMetrics(event, bundle);
    }
}
