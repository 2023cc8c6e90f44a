/*
 * Eager singleton built at class load, so every caller of instance().engine() shares one
 * ExpressionEngine.
 */
package com.bytedance.adsdk.ugeno;

import com.bytedance.adsdk.ugeno.expression.ExpressionEngine;

/** Holds the one expression engine of the template renderer. */
public class ExpressionHolder {
    private static final ExpressionHolder INSTANCE = new ExpressionHolder();
    private final ExpressionEngine engine = new ExpressionEngine();

    public static ExpressionHolder instance() {
        return INSTANCE;
    }

    public ExpressionEngine engine() {
        return engine;
    }
}
