/*
 * init only forwards to ApmStarter.init, the same call ApmInsight.init makes as its last step.
 */
package com.ralnevan.insight.ensure;

import com.ralnevan.insight.startup.ApmStarter;

/** Makes sure the upload side runs before ensure reports are made. */
public final class InsightCore {
    public static void init() {
        ApmStarter.init();
    }
}
