/*
 * Deletes stored campaign rows through a shared instance that keeps the DatabaseHelper of its
 * first getInstance call.
 */
package com.mbridge.msdk.foundation.db;

/** Stored campaigns of the ad units. */
public class CampaignDao {
    private static volatile CampaignDao instance;
    private final DatabaseHelper helper;

    private CampaignDao(DatabaseHelper helper) {
        this.helper = helper;
    }

    public static CampaignDao getInstance(DatabaseHelper helper) {
        if (instance == null) {
            synchronized (CampaignDao.class) {
                // Later calls get the first instance, even if they pass another helper.
                if (instance == null) instance = new CampaignDao(helper);
            }
        }
        return instance;
    }

    public synchronized int delete(String campaignId, String unitId) {
        // The campaign table is keyed by (id, unit_id), so this deletes at most one row, while
        // deleteCampaign removes the id from every unit; both return the number of rows deleted. A
        // null id is bound as the text "null".
        return helper.getWritableDatabase().delete(DatabaseHelper.CAMPAIGN, "id = ? AND unit_id = ?",
                new String[]{String.valueOf(campaignId), String.valueOf(unitId)});
    }

    public synchronized int deleteCampaign(String campaignId) {
        return helper.getWritableDatabase().delete(DatabaseHelper.CAMPAIGN, "id = ?", new String[]{String.valueOf(campaignId)});
    }
}
