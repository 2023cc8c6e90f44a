/*
 * Enum of general node kinds, each usable as an ExprType value.
 */
package com.bytedance.adsdk.script.expr.type;

public enum BasicExprType implements ExprType {
    OPERATION, VARIABLE, KEYWORD, NUMBER, STRING
}
