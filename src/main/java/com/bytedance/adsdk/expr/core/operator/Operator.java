/*
 * Lists the operators the parser folds, each with a symbol and a binding strength where a larger
 * number binds tighter, so TIMES (6) groups before PLUS (5) and AND (2) before OR (1); ExprParser
 * folds by getPrecedence and BinaryOperation uses it to spot the comparison group.
 */
package com.bytedance.adsdk.expr.core.operator;

import com.bytedance.adsdk.script.expr.type.ExprType;

/** Operators of template expressions with their binding strength; '?' and ':' only split a conditional. */
public enum Operator implements com.bytedance.adsdk.script.expr.type.Operator, ExprType {
    /**
     * QUESTION and COLON get -1 so ExprParser.binary, which starts at 0, always stops at them and
     * leaves them to conditional().
     */
    QUESTION("?", -1), COLON(":", -1), OR("||", 1), AND("&&", 2), EQ("==", 3), NE("!=", 3),
    GT(">", 4), GE(">=", 4), LT("<", 4), LE("<=", 4), PLUS("+", 5), MINUS("-", 5),
    TIMES("*", 6), DIVIDE("/", 6), MOD("%", 6);

    private final String symbol;
    private final int precedence;

    Operator(String symbol, int precedence) {
        this.symbol = symbol;
        this.precedence = precedence;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    public int getPrecedence() {
        return precedence;
    }

    /** The operator written as the symbol, or null. */
    public static Operator fromSymbol(String symbol) {
        // Exact whole-string match, so ">" and ">=" stay distinct; a text such as "=" gives null.
        for (Operator operator : values()) {
            if (operator.symbol.equals(symbol)) {
                return operator;
            }
        }
        return null;
    }

    /** Whether a node of this type is an operator still waiting for its operands. */
    public static boolean isOperator(ExprType type) {
        return type instanceof Operator;
    }
}
