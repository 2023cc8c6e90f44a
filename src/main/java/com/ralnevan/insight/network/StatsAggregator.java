/*
 * Largest value in a map, skipping nulls. It starts at 0, so an empty map or all-negative values
 * give 0.
 */
package com.ralnevan.insight.network;

import java.util.HashMap;

public final class StatsAggregator {
    public static float maxValue(HashMap<String, Float> values) {
        float max = 0.0F;
        for (Float value : values.values()) {
            if (value != null && value > max) {
                max = value;
            }
        }
        return max;
    }
}
