/*
 * Handles a parenthesised part: scan finds the matching ')', the inner text is parsed by a
 * recursive ExprParser.parse and pushed as one operand, so "(a + b) * c" sums first; the returned
 * offset skips the ')'.
 */
package com.bytedance.adsdk.expr.parse.handler;

import com.bytedance.adsdk.script.expr.node.ExprNode;
import com.bytedance.adsdk.expr.core.parse.ExprParser;
import com.bytedance.adsdk.expr.core.parse.ParseChain;

import java.util.Deque;

/** A part in parentheses, parsed on its own into one node. */
public class GroupHandler extends AbstractParser {
    @Override
    public int parse(String exp, int offset, Deque<ExprNode> queue, ParseChain parseChain) {
        if (charAt(offset, exp) != '(') {
            return parseChain.next(exp, offset, queue);
        }
        int end = scan(exp, offset + 1, ")");
        queue.push(ExprParser.parse(exp.substring(offset + 1, end)));
        return end + 1;
    }
}
