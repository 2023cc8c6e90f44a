/*
 * A link in a parse chain that turns operator characters into OperatorNode entries, trying a
 * two-character symbol before a one-character one. It returns the index after whatever it
 * consumed; text that does not start with an operator character is passed to the next handler.
 */
package com.bytedance.adsdk.expr.parse.handler;

import com.bytedance.adsdk.script.expr.node.ExprNode;
import com.bytedance.adsdk.expr.node.OperatorNode;
import com.bytedance.adsdk.expr.core.operator.Operator;
import com.bytedance.adsdk.expr.core.parse.ParseChain;
import com.bytedance.adsdk.expr.core.util.CharUtils;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Deque;

public class OperatorHandler extends AbstractParser {
    @Override
    public int parse(String expr, int offset, Deque<ExprNode> stack, ParseChain parseChain) {
        char c = charAt(offset, expr);
        if (!CharUtils.isOperatorChar(c)) {
            return parseChain.next(expr, offset, stack);
        }
        // Prefer a two-character operator, fall back to a single character.
        char[] cArr = new char[2];
        cArr[0] = c;
        int i = offset + 1;
        cArr[1] = charAt(i, expr);
        String s = new String(cArr);
        // For "a>=b" at offset 1, the pair ">=" is tried first; if Operator knows it, one node is
        // pushed and 3 is returned. Otherwise ">" alone is tried and 2 is returned.
        if (Operator.fromSymbol(s) != null) {
            stack.push(new OperatorNode(Operator.fromSymbol(s)));
            return i + 1;
        }
        String s2 = String.valueOf(c);
        if (Operator.fromSymbol(s2) != null) {
            stack.push(new OperatorNode(Operator.fromSymbol(s2)));
            return i;
        }
        // An operator character that forms no known symbol, alone or paired, throws with that
        // character and the text before it.
        throw new IllegalArgumentException(UnityPlayerActivity.adjustValue("") + s2 + UnityPlayerActivity.adjustValue("") + expr.substring(0, offset));
    }
}
