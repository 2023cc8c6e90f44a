/*
 * Skips one whitespace character per call without pushing a token, so the tokenizer loop steps
 * over spaces; anything else goes on down the chain.
 */
package com.bytedance.adsdk.expr.parse.handler;

import com.bytedance.adsdk.script.expr.node.ExprNode;
import com.bytedance.adsdk.expr.core.parse.ParseChain;

import java.util.Deque;

public class SpaceHandler extends AbstractParser {
    @Override
    public int parse(String exp, int offset, Deque<ExprNode> queue, ParseChain parseChain) {
        return Character.isWhitespace(charAt(offset, exp)) ? offset + 1 : parseChain.next(exp, offset, queue);
    }
}
