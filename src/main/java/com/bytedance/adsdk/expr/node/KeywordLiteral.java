/*
 * Keyword node whose value is fixed in the constructor: three case-insensitive adjustValue
 * keywords map to true, false and null. evaluate returns that value unchanged and ignores the
 * args.
 */
package com.bytedance.adsdk.expr.node;

import com.bytedance.adsdk.script.expr.node.ExprNode;
import com.bytedance.adsdk.script.expr.type.BasicExprType;
import com.bytedance.adsdk.script.expr.type.ExprType;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Map;

import org.json.JSONObject;

public class KeywordLiteral implements ExprNode {

    private final Object value;

    public KeywordLiteral(String text) {
        if (text.equalsIgnoreCase(UnityPlayerActivity.adjustValue(""))) {
            value = true;
        } else if (text.equalsIgnoreCase(UnityPlayerActivity.adjustValue(""))) {
            value = false;
        } else if (text.equalsIgnoreCase(UnityPlayerActivity.adjustValue(""))) {
            value = null;
        } else {
            // Any other text fails construction with IllegalArgumentException, so callers must
            // pass only the three recognised keywords.
            throw new IllegalArgumentException();
        }
    }

    @Override
    public ExprType getType() {
        return BasicExprType.KEYWORD;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> args) {
        return value;
    }

    @Override
    public String toSourceString() {
        // A null value cannot call toString, so it is printed as adjustValue text instead.
        if (value != null)
            return value.toString();
        else
            return UnityPlayerActivity.adjustValue("");
    }

    @Override
    public String toString() {
        return UnityPlayerActivity.adjustValue("") + value + UnityPlayerActivity.adjustValue("");
    }
}
