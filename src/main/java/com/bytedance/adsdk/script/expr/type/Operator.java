/*
 * Implemented by the parser's Operator enum, which returns its stored symbol.
 */
package com.bytedance.adsdk.script.expr.type;

/** An operator as the nodes print it; expr.core.operator.Operator holds the ones the parser knows. */
public interface Operator {
    String getSymbol();
}
