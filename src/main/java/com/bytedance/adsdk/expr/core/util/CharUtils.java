/*
 * Character tests: ASCII digits only, and the characters operator symbols use.
 */
package com.bytedance.adsdk.expr.core.util;

public class CharUtils {
    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isOperatorChar(char c) {
        return "+-*/%=!<>&|?:".indexOf(c) >= 0;
    }
}
