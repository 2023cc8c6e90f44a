/*
 * Evaluates a delimited expression against a JSON object with the shared expression engine.
 * Whenever evaluation is not possible, it returns the input unchanged.
 */
package com.bytedance.adsdk.ugeno.expression;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.ExpressionHolder;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class ExpressionResolver {

    public static String evaluate(String expression, JSONObject dataJson) {
        if (TextUtils.isEmpty(expression)) {
            return expression;
        }
        if (dataJson == null) {
            return expression;
        }

        // An empty input, a null JSON object, missing delimiters, no engine, an unparsable
        // expression and any thrown error all return the original string.
        try {
            if (!expression.startsWith(UnityPlayerActivity.adjustValue(""))
                    || !expression.endsWith(UnityPlayerActivity.adjustValue(""))) {
                return expression;
            }

            ExpressionEngine engine = ExpressionHolder.instance().engine();
            if (engine == null) {
                return expression;
            }

            // Drops the first two characters and the last one, so the opening delimiter is assumed
            // to be two characters and the closing one a single character. An eight-character
            // input keeps the characters at indexes 2 through 6.
            final String expressionWithoutBraces = expression.substring(2, expression.length() - 1);
            ExpressionEngine.Node rootNode = engine.parse(expressionWithoutBraces);
            if (rootNode == null) {
                return expression;
            }

            // A null evaluation result comes back as null, not as the string "null".
            return java.util.Objects.toString(rootNode.evaluate(dataJson), null);
        } catch (Throwable ignored) {
        }
        return expression;
    }
}
