/*
 * Evaluates a folded operator on its two child nodes. Logic short-circuits, equality compares
 * numbers by value and all else by string form, PLUS joins text when either side is not a number,
 * comparisons take two numbers or two strings, and arithmetic keeps whole numbers integral except
 * in division.
 */
package com.bytedance.adsdk.expr.node;

import com.bytedance.adsdk.expr.core.operator.Operator;

import java.util.Map;

import org.json.JSONObject;

/** left op right: logic, comparison, text joining and arithmetic on numbers. */
public class BinaryOperation extends BinaryExpression {

    public BinaryOperation(Operator operator) {
        super(operator);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> args) {
        Operator op = (Operator) operator;
        Object l = left.evaluate(args);
        if (op == Operator.AND || op == Operator.OR) {
            // Only Boolean.TRUE counts as true, so 1 or "yes" is false; the right side is
            // evaluated only when && or || needs it.
            boolean lt = Boolean.TRUE.equals(l);
            return op == Operator.AND ? lt && Boolean.TRUE.equals(right.evaluate(args)) : lt || Boolean.TRUE.equals(right.evaluate(args));
        }
        Object r = right.evaluate(args);
        boolean numbers = l instanceof Number && r instanceof Number;
        switch (op) {
            case EQ:
            case NE:
                // Numbers compare as doubles, so 1 == 1.0 is true; null equals only null; other
                // pairs compare by toString, so "1" == 1 is true.
                boolean equal = numbers ? ((Number) l).doubleValue() == ((Number) r).doubleValue()
                        : l == null || r == null ? l == r : l.toString().equals(r.toString());
                return equal == (op == Operator.EQ);
            case PLUS:
                if (!numbers) {
                    // String.valueOf keeps null as text, so "a" + null gives "anull".
                    return String.valueOf(l) + r;
                }
                break;
            default:
                break;
        }
        if (!numbers) {
            // The comparison operators share GT's precedence 4, so this selects GT, GE, LT and LE;
            // strings compare lexicographically.
            if (l instanceof String && r instanceof String && op.getPrecedence() == Operator.GT.getPrecedence()) {
                return compare(op, ((String) l).compareTo((String) r));
            }
            throw new IllegalArgumentException("numbers expected: " + toSourceString());
        }
        Number a = (Number) l, b = (Number) r;
        if (op.getPrecedence() == Operator.GT.getPrecedence()) {
            return compare(op, Double.compare(a.doubleValue(), b.doubleValue()));
        }
        // Integer and Long operands are computed as long, then narrowed to Integer when the value
        // fits: 2 * 3 gives Integer 6, 2000000000 + 2000000000 stays Long. DIVIDE always takes the
        // double path, so 7 / 2 gives 3.5.
        if ((a instanceof Integer || a instanceof Long) && (b instanceof Integer || b instanceof Long) && op != Operator.DIVIDE) {
            long x = a.longValue(), y = b.longValue();
            long v = op == Operator.PLUS ? x + y : op == Operator.MINUS ? x - y : op == Operator.TIMES ? x * y : x % y;
            return v == (int) v ? (Object) (int) v : (Object) v;
        }
        double x = a.doubleValue(), y = b.doubleValue();
        return op == Operator.PLUS ? x + y : op == Operator.MINUS ? x - y : op == Operator.TIMES ? x * y
                : op == Operator.DIVIDE ? x / y : x % y;
    }

    private static boolean compare(Operator op, int c) {
        return op == Operator.GT ? c > 0 : op == Operator.GE ? c >= 0 : op == Operator.LT ? c < 0 : c <= 0;
    }
}
