/*
 * String literal node whose evaluate returns the stored text regardless of args.
 */
package com.bytedance.adsdk.expr.node;

import com.bytedance.adsdk.script.expr.node.ExprNode;
import com.bytedance.adsdk.script.expr.type.BasicExprType;
import com.bytedance.adsdk.script.expr.type.ExprType;

import java.util.Map;

import org.json.JSONObject;

public class StringLiteral implements ExprNode {

    private final String value;

    public StringLiteral(String value) {
        this.value = value;
    }


    @Override
    public ExprType getType() {
        return BasicExprType.STRING;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> args) {
        return value;
    }

    @Override
    public String toSourceString() {
        // The raw value is wrapped in single quotes as is, so abc becomes 'abc'.
        return "'" + value + "'";
    }

    @Override
    public String toString() {
        return toSourceString();
    }
}
