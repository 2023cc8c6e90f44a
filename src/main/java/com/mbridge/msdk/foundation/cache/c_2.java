package com.mbridge.msdk.foundation.cache;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The outcome of a candidate pick: its state, the candidates looked at and dropped, the picked campaigns or the reason. */
public class c_2 {
    public static final int j = 0;
    public static final int k = 1;
    public static final int l = 2;

    private int state = j;
    private final List<String> all = new ArrayList<>();
    private final List<String> installed = new ArrayList<>();
    private final List<String> notReady = new ArrayList<>();
    private CopyOnWriteArrayList<CampaignEx> campaigns;
    private String reason;

    public int g() {
        return state;
    }

    public void a(int state) {
        this.state = state;
    }

    public void a(String requestId) {
        all.add(requestId);
    }

    public void a(CopyOnWriteArrayList<CampaignEx> campaigns) {
        this.campaigns = campaigns;
    }

    public void b(String requestId) {
        installed.add(requestId);
    }

    public void c(String requestId) {
        notReady.add(requestId);
    }

    public void d(String reason) {
        this.reason = reason;
    }

    public String a() {
        return String.join(",", all);
    }

    public String b() {
        return String.join(",", installed);
    }

    public CopyOnWriteArrayList<CampaignEx> c() {
        return campaigns;
    }

    public String d() {
        return String.join(",", notReady);
    }

    public String e() {
        return reason;
    }

    public int f() {
        return campaigns == null ? 0 : campaigns.size();
    }
}
