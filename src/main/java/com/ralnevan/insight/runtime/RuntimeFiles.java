/*
 * Saves a string under a key in the "insight_runtime" SharedPreferences; apply writes in the
 * background, and a repeated key replaces the old value.
 */
package com.ralnevan.insight.runtime;

import android.content.Context;

import com.ralnevan.insight.ApmInsight;

/** Remembers small values across runs, such as the folder of the latest ANR dump. */
public final class RuntimeFiles {
    public static void record(String key, String value) {
        ApmInsight.getContext().getSharedPreferences("insight_runtime", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
