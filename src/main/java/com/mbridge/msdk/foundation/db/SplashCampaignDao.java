/*
 * Stores and reads each unit's splash campaigns in the splash_campaign table, one row per campaign
 * holding its JSON, its storage time and a 0/1 bid flag. insert writes what getCampaigns later
 * parses back, and deleteOlderThan and deleteAll remove rows by unit. All table access is
 * synchronized on the single instance.
 */
package com.mbridge.msdk.foundation.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The splash ads' stored campaigns, by unit, with the time they were stored and whether they came through a bid. */
public class SplashCampaignDao {
    private static volatile SplashCampaignDao instance;
    private final DatabaseHelper helper;

    private SplashCampaignDao(DatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * Returns null for a null helper; otherwise the first non-null helper builds the instance and
     * later ones are ignored.
     */
    public static SplashCampaignDao getInstance(DatabaseHelper helper) {
        if (helper == null) {
            return null;
        }
        if (instance == null) {
            synchronized (SplashCampaignDao.class) {
                if (instance == null) {
                    instance = new SplashCampaignDao(helper);
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    /** Up to limit campaigns of the unit, newest first, bid or not. */
    public synchronized List<CampaignEx> getCampaigns(String unitId, int offset, int type, int limit, boolean bid) {
        List<CampaignEx> list = new ArrayList<>();
        // The bid flag maps to the "1" or "0" that insert stores; SQLite treats a negative limit
        // as no limit.
        try (Cursor cursor = db().query("splash_campaign", new String[]{"json", "ts"}, "unit_id = ? AND bid = ?",
                new String[]{String.valueOf(unitId), bid ? "1" : "0"}, null, null, "ts DESC", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                // The campaign is rebuilt with empty request ids and the query's bid flag; its
                // timestamp is then reset from the stored ts, so age checks use storage time, not
                // parse time.
                CampaignEx campaign = CampaignEx.parse(new JSONObject(cursor.getString(0)), null, null, bid);
                campaign.setTimestamp(cursor.getLong(1));
                list.add(campaign);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    /** Drops the unit's campaigns stored more than time ms ago. */
    public synchronized void deleteOlderThan(long time, String unitId) {
        // Cutoff example: time 60000 at now 1000000 deletes rows with ts below 940000.
        db().delete("splash_campaign", "unit_id = ? AND ts < ?", new String[]{String.valueOf(unitId), String.valueOf(System.currentTimeMillis() - time)});
    }

    public synchronized void insert(List<CampaignEx> campaigns, String unitId) {
        SQLiteDatabase db = db();
        for (CampaignEx campaign : campaigns) {
            ContentValues values = new ContentValues();
            values.put("id", campaign.getId());
            values.put("unit_id", unitId);
            values.put("json", campaign.getJson().toString());
            values.put("ts", campaign.getTimestamp());
            values.put("bid", campaign.isBidCampaign() ? 1 : 0);
            // A row that clashes with an existing one under the table's unique constraints
            // replaces it; each campaign is written on its own, without a shared transaction.
            db.insertWithOnConflict("splash_campaign", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** Drops all campaigns of the unit. */
    public synchronized void deleteAll(String unitId, int offset, int type) {
        db().delete("splash_campaign", "unit_id = ?", new String[]{String.valueOf(unitId)});
    }
}
