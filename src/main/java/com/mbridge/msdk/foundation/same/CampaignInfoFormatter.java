/*
 * Builds a JSON array string with a cid and rid entry for each campaign, taken from getId and
 * getRequestId.
 */
package com.mbridge.msdk.foundation.same;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** Describes loaded campaigns for the game: one JSON object per campaign with its id and request id. */
public class CampaignInfoFormatter {
    public static String format(List<CampaignEx> campaigns) {
        JSONArray array = new JSONArray();
        // A null list gives an empty array, "[]".
        if (campaigns != null) {
            for (CampaignEx campaign : campaigns) {
                JSONObject info = new JSONObject();
                try {
                    info.put("cid", campaign.getId());
                    info.put("rid", campaign.getRequestId());
                } catch (Exception ignored) {
                }
                // The object is added even if a put failed, so it may be missing fields.
                array.put(info);
            }
        }
        return array.toString();
    }
}
