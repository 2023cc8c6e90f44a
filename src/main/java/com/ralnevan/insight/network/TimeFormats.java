/*
 * Each call makes a new millisecond timestamp formatter, so callers never share a
 * SimpleDateFormat; the US locale fixes the digits.
 */
package com.ralnevan.insight.network;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeFormats {
    public static DateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    }
}
