/*
 * Serves a single offset: index advances on every next() call, so a handler that declines by
 * calling next() passes the same text to the following handler, and when none take it the
 * exception names the character. index is never reset, so a chain serves one token only.
 */
package com.bytedance.adsdk.expr.core.parse;

import com.bytedance.adsdk.script.expr.node.ExprNode;
import com.bytedance.adsdk.expr.parse.handler.AbstractParser;

import java.util.Deque;
import java.util.List;

/** Offers the text at one offset to each tokenizer step in turn; a step that does not take it calls next(). */
public class ParseChain {
    private final List<AbstractParser> handlers;
    private int index;

    public ParseChain(List<AbstractParser> handlers) {
        this.handlers = handlers;
    }

    public int next(String exp, int offset, Deque<ExprNode> queue) {
        if (index >= handlers.size()) {
            throw new IllegalArgumentException("unexpected '" + exp.charAt(offset) + "' at " + offset + " in " + exp);
        }
        return handlers.get(index++).parse(exp, offset, queue, this);
    }
}
