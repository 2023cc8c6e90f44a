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
public class d_2 {
    private final String unitId;
    private final JSONObject config;
    private final List<b_2> candidates = new CopyOnWriteArrayList<>();
    private final Map<String, Object[]> requests = new ConcurrentHashMap<>();
    private volatile String key;

    public d_2(String unitId, JSONObject config) {
        this.unitId = unitId;
        this.config = config;
    }

    public c_2 a() {
        return a(unitId);
    }

    /** A new pick; it has failed already when the unit has no candidate settings. */
    public c_2 a(String unitId) {
        c_2 result = new c_2();
        if (config == null) {
            result.d("no candidate settings for " + unitId);
            result.a(c_2.k);
        }
        return result;
    }

    /** The candidate settings under the key (remembered for the pick's record); null when there are none. */
    public JSONObject c(String key) {
        JSONObject setting = config == null || key == null ? null : config.optJSONObject(key);
        if (setting != null) {
            this.key = key;
        }
        return setting;
    }

    public String d(String requestId) {
        Object[] record = requestId == null ? null : requests.get(requestId);
        return record == null ? null : (String) record[1];
    }

    public double b(String requestId) {
        Object[] record = requestId == null ? null : requests.get(requestId);
        return record == null ? -1 : (Double) record[0];
    }

    /** Up to size candidates stored at or after since, newest first. */
    public List<b_2> a(int size, long since) {
        List<b_2> found = new ArrayList<>();
        for (int i = candidates.size() - 1; i >= 0 && found.size() < size; i--) {
            b_2 candidate = candidates.get(i);
            if (candidate.h() >= since) {
                found.add(candidate);
            }
        }
        return found;
    }

    /** Keeps the best keep of the scored candidates and drops the rest of them. */
    public void a(List<a_2.b_2> scored, int keep) {
        List<a_2.b_2> sorted = new ArrayList<>(scored);
        Collections.sort(sorted, Comparator.comparingDouble((a_2.b_2 s) -> s.score).reversed());
        for (int i = Math.max(keep, 0); i < sorted.size(); i++) {
            candidates.remove(sorted.get(i).a());
        }
    }

    /** Stores a request's campaigns at its floor price, in place of what that request stored before; the count stored. */
    public long a(List<CampaignEx> campaigns, String requestId) {
        if (campaigns == null || campaigns.isEmpty()) {
            return -1;
        }
        a(unitId, requestId, 2, null);
        candidates.add(new b_2(new CopyOnWriteArrayList<>(campaigns), Math.max(b(requestId), 0), unitId, requestId, System.currentTimeMillis()));
        return candidates.size();
    }

    /** State 2 drops the request's candidate. */
    public void a(String unitId, String requestId, int state, String ecppv) {
        if (state != 2) {
            return;
        }
        for (b_2 candidate : candidates) {
            if (candidate.e() != null && candidate.e().equals(requestId)) {
                candidates.remove(candidate);
            }
        }
    }

    /** Records a pick: the request's floor and settings key, and one more serving of the picked candidate. */
    public void a(CopyOnWriteArrayList<CampaignEx> picked, MetricsEntry entry, String requestId, int errorCode, String errorMsg, int networkType, double floor) {
        if (requestId != null) {
            requests.put(requestId, new Object[]{floor, key});
        }
        for (b_2 candidate : candidates) {
            if (picked != null && candidate.a() == picked) {
                candidate.count++;
            }
        }
    }

    public void a(String event, int state, List<CampaignEx> campaigns, boolean stored, String msg, String detail, int code, String unitId) {
        MetricsBundle bundle = new MetricsBundle().put("state", state).put("count", campaigns == null ? 0 : campaigns.size())
                .put("stored", stored).put("msg", msg).put("detail", detail).put("code", code).put("unit_id", unitId);
        MetricsManager.getInstance().reportMetrics(event, bundle);
    }
}
