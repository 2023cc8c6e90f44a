/*
 * Base for two-operand operator nodes: it holds the operator and the left and right child nodes,
 * reports the operation type, and rebuilds source text by joining the children around the operator
 * symbol. Concrete subclasses supply evaluate.
 */
package com.bytedance.adsdk.expr.node;

import com.bytedance.adsdk.script.expr.node.ExprNode;
import com.bytedance.adsdk.script.expr.type.BasicExprType;
import com.bytedance.adsdk.script.expr.type.ExprType;
import com.bytedance.adsdk.script.expr.type.Operator;

public abstract class BinaryExpression implements ExprNode {

    protected Operator operator;

    protected ExprNode left;

    protected ExprNode right;

    protected BinaryExpression(Operator operator) {
        this.operator = operator;
    }


    @Override
    public ExprType getType() {
        return BasicExprType.OPERATION;
    }

    public void setLeft(ExprNode left) {
        this.left = left;
    }

    @Override
    public String toSourceString() {
        // Both children must be set first; for example, left a, symbol +, right b gives a+b,
        // joined without extra spaces.
        return left.toSourceString() + operator.getSymbol() + right.toSourceString();
    }

    public void setRight(ExprNode right) {
        this.right = right;
    }

    @Override
    public String toString() {
        return toSourceString();
    }
}
