/*
 * Variable node that reads a value from JSON by walking a path one segment at a time. evaluate
 * takes the JSONObject stored in the args map under an adjustValue key, resolve splits the path
 * into segments, and resolveSegments recurses through nested objects. It also parses JSON text
 * found in string values. A segment may hold an index between two markers to pick an element of a
 * named array. Each failed lookup, and JSONObject.NULL, comes out as null.
 */
package com.bytedance.adsdk.expr.node;

import android.text.TextUtils;

import com.bytedance.adsdk.script.expr.node.ExprNode;
import com.bytedance.adsdk.script.expr.type.BasicExprType;
import com.bytedance.adsdk.script.expr.type.ExprType;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPathReference implements ExprNode {

    private final String path;

    public JsonPathReference(String path) {
        this.path = path;
    }

    @Override
    public ExprType getType() {
        return BasicExprType.VARIABLE;
    }

    // 按路径逐段在JSON中查找取值
    public Object resolve(String path, JSONObject jsonObject) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // The separator comes from adjustValue; each resulting piece is one lookup step.
        String[] segments = path.split(UnityPlayerActivity.adjustValue(""));
        return resolveSegments(segments, 0, jsonObject);
    }

    private Object resolveSegments(String[] segments, int i, JSONObject jsonObject) {
        // Running past the last segment, an empty segment list or a null object ends the walk with
        // null.
        if (segments != null && segments.length > 0 && i < segments.length && jsonObject != null) {
            String segment = segments[i];
            int left = segment.indexOf(UnityPlayerActivity.adjustValue(""));
            int right = segment.indexOf(UnityPlayerActivity.adjustValue(""));
            Object retval = null;
            // Unless both markers appear in order, the whole segment is a plain key; otherwise the
            // text before the first marker names an array and the text between the markers is the
            // index.
            if (left < 0 || right < 0 || left > right) {
                retval = jsonObject.opt(segment);
            } else {
                String name = segment.substring(0, left);
                int idx;
                try {
                    idx = Integer.parseInt(segment.substring(left + 1, right));
                } catch (NumberFormatException e) {
                    // A non-integer index makes the whole lookup null.
                    return null;
                }

                Object obj = jsonObject.opt(name);
                if (obj instanceof JSONArray) {
                    // If the named value is not an array, retval stays null; an out-of-range index
                    // also gives null from opt.
                    retval = ((JSONArray) obj).opt(idx);
                }
            }

            // The final segment returns whatever was found, arrays and JSONObject.NULL included.
            if (i == segments.length - 1)
                return retval;

            // 字符串形式的属性值按JSON解析后继续向下查找
            if (retval instanceof String) {
                try {
                    // A string that does not parse as a JSON object ends the lookup with null.
                    return resolveSegments(segments, i + 1, new JSONObject((String) retval));
                } catch (JSONException e) {
                    return null;
                }
            } else if (retval instanceof JSONObject) {
                return resolveSegments(segments, i + 1, (JSONObject) retval);
            }
        }
        return null;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> args) {
        // A null or empty map returns null without any lookup.
        if (args != null && args.size() > 0) {
            Object obj = resolve(path, args.get(UnityPlayerActivity.adjustValue("")));
            // 如果解析到了JSONObject.NULL则直接处理为null值
            if (obj == JSONObject.NULL) {
                return null;
            }
            return obj;
        }
        return null;
    }

    @Override
    public String toSourceString() {
        return this.path;
    }


    @Override
    public String toString() {
        return UnityPlayerActivity.adjustValue("") + path + UnityPlayerActivity.adjustValue("");
    }
}
