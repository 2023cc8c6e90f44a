/*
 * Base of the tokenizer handlers: each parse() either consumes text at offset, pushes a node and
 * returns the offset after it, or calls parseChain.next() to hand the same offset on. charAt and
 * scan serve handlers that look ahead.
 */
package com.bytedance.adsdk.expr.parse.handler;

import com.bytedance.adsdk.script.expr.node.ExprNode;
import com.bytedance.adsdk.expr.core.parse.ParseChain;

import java.util.Deque;

/** One tokenizer step: takes the text at offset and returns the offset after it, or hands it on. */
public abstract class AbstractParser {
    /** The character at index, or a non-digit, non-operator sentinel past the end. */
    protected char charAt(int index, String exp) {
        // '\0' is not a letter, digit or whitespace, so look-ahead loops stop at the end without
        // bounds checks.
        return index < exp.length() ? exp.charAt(index) : '\0';
    }

    /** The index of the first of stops outside quotes and inner parentheses, from index from on. */
    protected int scan(String exp, int from, String stops) {
        int depth = 0;
        char quote = 0;
        // Example: in "(a+(b*c))" from 1 with stop ")", the inner '(' raises depth to 1, the first
        // ')' drops it back to 0, and index 8 is returned; quoted text is skipped until the same
        // quote recurs.
        for (int i = from; i < exp.length(); i++) {
            char c = exp.charAt(i);
            if (quote != 0) {
                quote = c == quote ? 0 : quote;
            } else if (c == '\'' || c == '"') {
                quote = c;
            } else if (depth == 0 && stops.indexOf(c) >= 0) {
                return i;
            } else if (c == '(' || c == ')') {
                depth += c == '(' ? 1 : -1;
            }
        }
        throw new IllegalArgumentException("')' missing in " + exp);
    }

    public abstract int parse(String exp, int offset, Deque<ExprNode> queue, ParseChain parseChain);
}
