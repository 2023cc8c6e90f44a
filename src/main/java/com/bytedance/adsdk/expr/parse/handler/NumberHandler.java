/*
 * A link in a parse chain that reads a numeric literal at the offset, pushes it as a NumberLiteral
 * onto the node deque and returns the index just past it; any other text goes to the next handler.
 * A leading minus counts as a sign only at the start or directly after an operator node, so binary
 * subtraction is left to the operator handler.
 */
package com.bytedance.adsdk.expr.parse.handler;

import com.bytedance.adsdk.script.expr.node.ExprNode;
import com.bytedance.adsdk.expr.node.NumberLiteral;
import com.bytedance.adsdk.expr.core.operator.Operator;
import com.bytedance.adsdk.expr.core.parse.ParseChain;
import com.bytedance.adsdk.expr.core.util.CharUtils;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Deque;

public class NumberHandler extends AbstractParser {
    /**
     * The deque's head is the most recently pushed node. A sign followed by a non-digit throws
     * with the text before the sign.
     */
    private boolean isNumberStart(String exp, int offset, Deque<ExprNode> idQueue) {
        char c = charAt(offset, exp);
        if ('-' == c) {
            // A minus sign only starts a number at the beginning or after an operator.
            if (idQueue.peek() != null && !Operator.isOperator(idQueue.peek().getType())) {
                return false;
            }
            char next = charAt(offset + 1, exp);
            if (CharUtils.isDigit(next)) {
                return true;
            }
            throw new IllegalArgumentException(UnityPlayerActivity.adjustValue("") + exp.substring(0, offset));
        }
        return CharUtils.isDigit(c);
    }

    @Override
    public int parse(String exp, int offset, Deque<ExprNode> idQueue, ParseChain parseChain) {
        if (!isNumberStart(exp, offset, idQueue)) {
            return parseChain.next(exp, offset, idQueue);
        }
        // 负数
        int currentPos = offset;
        if (charAt(offset, exp) == '-') {
            currentPos++;
        }
        boolean pointFound = false;
        // Accepts digits and one decimal point, and a second point throws. For "-12.5+x" from
        // offset 0, the loop stops at '+', pushes "-12.5" and returns 5, while "1.2.3" throws at
        // the second point.
        while (true) {
            char c = charAt(currentPos, exp);
            if (!CharUtils.isDigit(c)) {
                if (!pointFound && c == '.') {
                    currentPos++;
                    pointFound = true;
                    continue;
                }
                if (c == '.') {
                    throw new IllegalArgumentException(UnityPlayerActivity.adjustValue("") + exp.substring(offset, currentPos));
                }
                idQueue.push(new NumberLiteral(exp.substring(offset, currentPos)));
                return currentPos;
            } else {
                currentPos++;
            }
        }
    }
}
