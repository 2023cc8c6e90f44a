/*
 * Parses expression text in two passes. First parse() hands each offset to a fresh ParseChain over
 * the shared handler list, and the handlers push operand and operator nodes onto a deque. Then the
 * deque is copied into tokens in text order, and a recursive descent tracked by pos builds the
 * tree: conditional() above binary(), which climbs precedence, above operand(), which takes single
 * tokens. Parentheses and call arguments come back here through recursive parse() calls from the
 * handlers, each with its own parser instance.
 */
package com.bytedance.adsdk.expr.core.parse;

import com.bytedance.adsdk.script.expr.node.ExprNode;
import com.bytedance.adsdk.expr.core.operator.Operator;
import com.bytedance.adsdk.expr.node.BinaryOperation;
import com.bytedance.adsdk.expr.node.ConditionalExpression;
import com.bytedance.adsdk.expr.node.OperatorNode;
import com.bytedance.adsdk.expr.parse.handler.AbstractParser;
import com.bytedance.adsdk.expr.parse.handler.GroupHandler;
import com.bytedance.adsdk.expr.parse.handler.IdentifierHandler;
import com.bytedance.adsdk.expr.parse.handler.NumberHandler;
import com.bytedance.adsdk.expr.parse.handler.OperatorHandler;
import com.bytedance.adsdk.expr.parse.handler.SpaceHandler;
import com.bytedance.adsdk.expr.parse.handler.StringHandler;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

/** Turns expression text into one node: the tokenizer steps fill a stack, then operators are folded by precedence. */
public class ExprParser {
    /**
     * Order matters because each handler declines by passing on; IdentifierHandler also accepts
     * digits, so it comes after NumberHandler, which sees digit text first.
     */
    private static final List<AbstractParser> HANDLERS = Arrays.asList(new SpaceHandler(), new NumberHandler(),
            new OperatorHandler(), new StringHandler(), new GroupHandler(), new IdentifierHandler());

    /**
     * tokens and pos belong to one parse; parse() builds a new ExprParser every time, so nested
     * parses never share them.
     */
    private final List<ExprNode> tokens = new ArrayList<>();
    private int pos;

    public static ExprNode parse(String exp) {
        Deque<ExprNode> stack = new ArrayDeque<>();
        int offset = 0;
        while (offset < exp.length()) {
            // A new chain per token because ParseChain keeps its place in the handler list; every
            // handler shown returns an offset past the text it took, so the loop ends.
            offset = new ParseChain(HANDLERS).next(exp, offset, stack);
        }
        ExprParser parser = new ExprParser();
        // Handlers push onto the front, so the front holds the newest token; walking from the back
        // restores text order.
        for (Iterator<ExprNode> it = stack.descendingIterator(); it.hasNext(); ) {
            parser.tokens.add(it.next());
        }
        ExprNode root = parser.conditional();
        // Leftover tokens mean two operands met without an operator: "a b" parses to a with pos at
        // 1 of 2 and throws "unexpected b".
        if (parser.pos != parser.tokens.size()) {
            throw new IllegalArgumentException("unexpected " + parser.tokens.get(parser.pos).toSourceString() + " in " + exp);
        }
        return root;
    }

    private ExprNode conditional() {
        // Right-associative: both branches recurse into conditional(), so "a ? b : c ? d : e"
        // nests the second conditional as ifFalse.
        ExprNode condition = binary(0);
        if (!at(Operator.QUESTION)) {
            return condition;
        }
        pos++;
        ConditionalExpression node = new ConditionalExpression();
        node.setCondition(condition);
        node.setIfTrue(conditional());
        if (!at(Operator.COLON)) {
            throw new IllegalArgumentException("':' expected");
        }
        pos++;
        node.setIfFalse(conditional());
        return node;
    }

    /**
     * Precedence climbing: the right side is parsed with a higher minimum, so "a + b * c" gives a
     * + (b * c), while "a - b - c" gives (a - b) - c because the second minus (5) is below the 6
     * needed inside the right side.
     */
    private ExprNode binary(int minPrecedence) {
        ExprNode left = operand();
        while (pos < tokens.size() && tokens.get(pos) instanceof OperatorNode) {
            Operator operator = ((OperatorNode) tokens.get(pos)).getOperator();
            if (operator.getPrecedence() < minPrecedence) {
                break;
            }
            pos++;
            BinaryOperation node = new BinaryOperation(operator);
            node.setLeft(left);
            node.setRight(binary(operator.getPrecedence() + 1));
            left = node;
        }
        return left;
    }

    private ExprNode operand() {
        // An empty expression, or one that starts with an operator such as "* 2", throws here.
        if (pos >= tokens.size() || tokens.get(pos) instanceof OperatorNode) {
            throw new IllegalArgumentException("operand expected");
        }
        return tokens.get(pos++);
    }

    private boolean at(Operator operator) {
        return pos < tokens.size() && tokens.get(pos) instanceof OperatorNode
                && ((OperatorNode) tokens.get(pos)).getOperator() == operator;
    }
}
