/*
 * Nodes read their data from the name-keyed map; toSourceString gives the node's text, which
 * parser error messages quote.
 */
package com.bytedance.adsdk.script.expr.node;

import com.bytedance.adsdk.script.expr.type.ExprType;

import java.util.Map;

import org.json.JSONObject;

/** A node of a parsed template expression; evaluated against the data maps by name. */
public interface ExprNode {
    ExprType getType();

    Object evaluate(Map<String, JSONObject> args);

    String toSourceString();
}
