/*
 * Holds an int type and a string value, both fixed at construction and without getters.
 */
package com.mbridge.msdk.foundation.entity;

/** One entry of the ad list in the app settings: a type and its value. */
public class AdEntry {
    private final int type;
    private final String value;

    public AdEntry(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
