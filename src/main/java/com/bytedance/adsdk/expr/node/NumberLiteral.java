/*
 * Numeric literal parsed once from its source text; evaluate returns the same Number object every
 * time.
 */
package com.bytedance.adsdk.expr.node;

import com.bytedance.adsdk.script.expr.node.ExprNode;
import com.bytedance.adsdk.script.expr.type.BasicExprType;
import com.bytedance.adsdk.script.expr.type.ExprType;

import java.util.Map;

import org.json.JSONObject;

public class NumberLiteral implements ExprNode {

    private Number value;

    public NumberLiteral(String text) {
        // Text without a dot becomes an Integer, or a Long when it exceeds int range; for example,
        // 3000000000 becomes a Long.
        if (text.indexOf('.') < 0) {
            try {
                value = Integer.valueOf(text);
            } catch (NumberFormatException e) {
                value = Long.valueOf(text);
            }
        } else {
            value = Float.valueOf(text);
            // A decimal that overflows float, for example 1.0e39, falls back to Double.
            if (Float.isInfinite(value.floatValue()))
                value = Double.valueOf(text);
        }
    }

    @Override
    public ExprType getType() {
        return BasicExprType.NUMBER;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> args) {
        return value;
    }

    @Override
    public String toSourceString() {
        // A Float prints in Java's form, so 1.50 reads back as 1.5.
        return value.toString();
    }

    @Override
    public String toString() {
        return toSourceString();
    }
}
