/*
 * An ExprType enum with a single kind, METHOD.
 */
package com.bytedance.adsdk.script.expr.type;

public enum CallType implements ExprType {
    METHOD
}
