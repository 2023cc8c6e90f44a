/*
 * Holds the unit id and placement id that a public callback refers to.
 */
package com.mbridge.msdk.out;

/** Identifies the ad unit (and placement) a callback belongs to. */
public class MBridgeIds {
    private String unitId;
    private String placementId;

    /**
     * Leaves both ids null.
     */
    public MBridgeIds() {
    }

    public MBridgeIds(String unitId, String placementId) {
        this.unitId = unitId;
        this.placementId = placementId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
