/*
 * Defines two report type codes, 1 and 2, as int constants.
 */
package com.mbridge.msdk.click.retry;

public class RetryConstants {
    public static final int TYPE_IMPRESSION = 1;
    public static final int TYPE_ONLY_IMPRESSION = 2;
}
