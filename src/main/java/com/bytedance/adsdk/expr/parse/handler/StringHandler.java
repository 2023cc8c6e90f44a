/*
 * Pushes the text between matching quotes as a StringLiteral and returns the offset past the
 * closing quote.
 */
package com.bytedance.adsdk.expr.parse.handler;

import com.bytedance.adsdk.script.expr.node.ExprNode;
import com.bytedance.adsdk.expr.core.parse.ParseChain;
import com.bytedance.adsdk.expr.node.StringLiteral;

import java.util.Deque;

/** A text in single or double quotes. */
public class StringHandler extends AbstractParser {
    @Override
    public int parse(String exp, int offset, Deque<ExprNode> queue, ParseChain parseChain) {
        char quote = charAt(offset, exp);
        if (quote != '\'' && quote != '"') {
            return parseChain.next(exp, offset, queue);
        }
        // No escaping: the text ends at the next quote of the same kind, so "it's" works in double
        // quotes but not in single quotes.
        int end = exp.indexOf(quote, offset + 1);
        if (end < 0) {
            throw new IllegalArgumentException("unclosed text at " + offset + " in " + exp);
        }
        queue.push(new StringLiteral(exp.substring(offset + 1, end)));
        return end + 1;
    }
}
