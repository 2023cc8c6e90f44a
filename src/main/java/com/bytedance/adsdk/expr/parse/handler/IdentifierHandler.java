/*
 * Reads a word and classifies it by its text and what follows: a keyword literal, a JSON path, or
 * a method call whose arguments are each parsed by a recursive ExprParser.parse.
 */
package com.bytedance.adsdk.expr.parse.handler;

import com.bytedance.adsdk.script.expr.node.ExprNode;
import com.bytedance.adsdk.expr.core.parse.ExprParser;
import com.bytedance.adsdk.expr.core.parse.ParseChain;
import com.bytedance.adsdk.expr.node.JsonPathReference;
import com.bytedance.adsdk.expr.node.KeywordLiteral;
import com.bytedance.adsdk.expr.node.MethodInvocation;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** A word: a keyword (true, false, null), a method call name(args) or a JSON path such as a.b[0].c. */
public class IdentifierHandler extends AbstractParser {
    @Override
    public int parse(String exp, int offset, Deque<ExprNode> queue, ParseChain parseChain) {
        int end = offset;
        // Dots and brackets belong to the word, so "a.b[0].c" stays one path token;
        // isLetterOrDigit also accepts non-ASCII letters.
        while (Character.isLetterOrDigit(charAt(end, exp)) || "_$.[]".indexOf(charAt(end, exp)) >= 0) {
            end++;
        }
        if (end == offset) {
            return parseChain.next(exp, offset, queue);
        }
        String word = exp.substring(offset, end);
        // Case-insensitive, so "TRUE" and "Null" are keywords too.
        if (word.matches("(?i)true|false|null")) {
            queue.push(new KeywordLiteral(word));
            return end;
        }
        // A call needs '(' directly after the name; with a space between, the name becomes a path.
        if (charAt(end, exp) != '(') {
            queue.push(new JsonPathReference(word));
            return end;
        }
        int close = scan(exp, end + 1, ")");
        MethodInvocation call = new MethodInvocation(word);
        List<ExprNode> args = new ArrayList<>();
        for (int start = end + 1, stop; start < close; start = stop + 1) {
            // Commas split only outside quotes and inner parentheses: "max(a, f(b,c))" gives "a"
            // and " f(b,c)"; "f()" gives no arguments since start already equals close.
            stop = scan(exp, start, ",)");
            args.add(ExprParser.parse(exp.substring(start, stop)));
        }
        call.setArguments(args.toArray(new ExprNode[0]));
        queue.push(call);
        return close + 1;
    }
}
