/*
 * Wraps an Operator as a token between tokenizing and folding; getType returns the operator
 * itself, so Operator.isOperator is true for it. ExprParser consumes these while folding and
 * operand() rejects them, so a tree it returns holds none to evaluate.
 */
package com.bytedance.adsdk.expr.node;

import com.bytedance.adsdk.expr.core.operator.Operator;
import com.bytedance.adsdk.script.expr.node.ExprNode;
import com.bytedance.adsdk.script.expr.type.ExprType;

import java.util.Map;

import org.json.JSONObject;

/** An operator read by the tokenizer, waiting to be folded with its operands. */
public class OperatorNode implements ExprNode {
    private final Operator operator;

    public OperatorNode(Operator operator) {
        this.operator = operator;
    }

    public Operator getOperator() {
        return operator;
    }

    @Override
    public ExprType getType() {
        return operator;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> args) {
        throw new IllegalStateException("operator without operands: " + operator.getSymbol());
    }

    @Override
    public String toSourceString() {
        return operator.getSymbol();
    }
}
