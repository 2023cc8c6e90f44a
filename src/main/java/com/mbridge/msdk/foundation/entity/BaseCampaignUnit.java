/*
 * Turns an ad server reply into a CampaignUnit. start copies the reply's request id and message
 * and makes a fresh local request id, then addFrame parses each ads array into campaigns. The
 * plain form treats the whole ads array as one frame, and the V5 form makes one frame per entry of
 * frames. Every parsed campaign also goes into the flat ads list, in frame order.
 */
package com.mbridge.msdk.foundation.entity;

import com.mbridge.msdk.out.Frame;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The data part of an ad reply: its campaigns, grouped in frames, and its request id and message. */
public class BaseCampaignUnit {
    protected final List<CampaignEx> ads = new ArrayList<>();
    protected final List<Frame> listFrames = new ArrayList<>();
    protected String requestId = "";
    protected String localRequestId = "";
    protected String msg;

    public List<Frame> getListFrames() {
        return listFrames;
    }

    public String getMsg() {
        return msg;
    }

    public static CampaignUnit parseCampaignUnit(JSONObject data) {
        return parseCampaignUnit(data, null);
    }

    public static CampaignUnit parseV5CampaignUnit(JSONObject data) {
        return parseV5CampaignUnit(data, null);
    }

    // One frame of all the reply's ads.
    public static CampaignUnit parseCampaignUnit(JSONObject data, String bidToken) {
        CampaignUnit unit = start(data);
        // A null reply gives null rather than an empty unit.
        if (unit == null) return null;
        unit.addFrame(data.optJSONArray("ads"), bidToken);
        return unit;
    }

    // Version 5 replies group their ads in frames.
    public static CampaignUnit parseV5CampaignUnit(JSONObject data, String bidToken) {
        CampaignUnit unit = start(data);
        if (unit == null) return null;
        JSONArray frames = data.optJSONArray("frames");
        for (int i = 0; frames != null && i < frames.length(); i++) {
            JSONObject frame = frames.optJSONObject(i);
            if (frame != null) unit.addFrame(frame.optJSONArray("ads"), bidToken);
        }
        return unit;
    }

    private static CampaignUnit start(JSONObject data) {
        if (data == null) return null;
        CampaignUnit unit = new CampaignUnit();
        unit.requestId = data.optString("request_id");
        // A new random id for each parse, shared by every campaign of this reply.
        unit.localRequestId = UUID.randomUUID().toString();
        // Null, not empty, when the reply has no msg.
        unit.msg = data.optString("msg", null);
        return unit;
    }

    void addFrame(JSONArray array, String bidToken) {
        List<CampaignEx> campaigns = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            // A campaign counts as a bid only when bidToken is non-null and non-empty.
            if (o != null) campaigns.add(CampaignEx.parse(o, requestId, localRequestId, bidToken != null && !bidToken.isEmpty()));
        }
        // Frames with no usable ads are dropped, so listFrames never holds an empty frame.
        if (campaigns.isEmpty()) return;
        ads.addAll(campaigns);
        Frame frame = new Frame();
        frame.setCampaigns(campaigns);
        listFrames.add(frame);
    }
}
