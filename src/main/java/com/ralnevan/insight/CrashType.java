/*
 * Report kinds. ApmInsight lower-cases the name for report folder names, so CUSTOM_JAVA gives
 * custom_java.
 */
package com.ralnevan.insight;

/** Kinds of report. */
public enum CrashType {
    LAUNCH, JAVA, CUSTOM_JAVA, ANR
}
