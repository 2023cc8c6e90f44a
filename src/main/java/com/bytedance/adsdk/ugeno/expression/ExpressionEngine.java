/*
 * Parses expression text once into a Node that can be evaluated repeatedly; syntax errors surface
 * from parse as IllegalArgumentException.
 */
package com.bytedance.adsdk.ugeno.expression;

import com.bytedance.adsdk.script.expr.node.ExprNode;
import com.bytedance.adsdk.expr.core.parse.ExprParser;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Collections;

import org.json.JSONObject;

/** Front end of the expression nodes: parses the text once, then evaluates it on a template's data. */
public class ExpressionEngine {
    /** The name the nodes read the template data under. */
    private static final String ROOT = UnityPlayerActivity.adjustValue("");

    public Node parse(String expression) {
        return new Node(ExprParser.parse(expression));
    }

    public static class Node {
        private final ExprNode root;

        Node(ExprNode root) {
            this.root = root;
        }

        public Object evaluate(JSONObject data) {
            // The data is passed as the only entry of an unmodifiable map under ROOT, the map
            // every node's evaluate receives.
            return root.evaluate(Collections.singletonMap(ROOT, data));
        }
    }
}
