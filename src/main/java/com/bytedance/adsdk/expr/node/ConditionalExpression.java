/*
 * Ternary node: it evaluates the condition against the args map, then evaluates only the chosen
 * branch, so the other branch never runs. Condition, ifTrue and ifFalse are set through the
 * ConditionalBranch setters and must all be set before evaluate or toSourceString.
 */
package com.bytedance.adsdk.expr.node;

import com.bytedance.adsdk.script.expr.node.ConditionalBranch;
import com.bytedance.adsdk.script.expr.node.ExprNode;
import com.bytedance.adsdk.script.expr.type.BasicExprType;
import com.bytedance.adsdk.script.expr.type.ExprType;

import java.util.Map;

import org.json.JSONObject;

public class ConditionalExpression implements ConditionalBranch {

    private ExprNode condition;

    private ExprNode ifTrue;

    private ExprNode ifFalse;

    public ConditionalExpression() {
    }

    @Override
    public ExprType getType() {
        return BasicExprType.OPERATION;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> args) {
        Object value = condition.evaluate(args);
        // A null condition yields null instead of picking either branch.
        if (value == null) {
            return null;
        }
        // Only Boolean.TRUE selects ifTrue; any other non-null value, such as the string "true" or
        // the number 1, goes to ifFalse.
        return Boolean.TRUE.equals(value) ? ifTrue.evaluate(args) : ifFalse.evaluate(args);
    }

    @Override
    public void setCondition(ExprNode condition) {
        this.condition = condition;
    }

    @Override
    public String toSourceString() {
        // No parentheses are added, so condition c with branches a and b prints as c?a:b.
        return condition.toSourceString() +
                "?" +
                ifTrue.toSourceString() +
                ":" +
                ifFalse.toSourceString();
    }

    @Override
    public void setIfTrue(ExprNode ifTrue) {
        this.ifTrue = ifTrue;
    }

    @Override
    public void setIfFalse(ExprNode ifFalse) {
        this.ifFalse = ifFalse;
    }

    @Override
    public String toString() {
        return toSourceString();
    }
}
