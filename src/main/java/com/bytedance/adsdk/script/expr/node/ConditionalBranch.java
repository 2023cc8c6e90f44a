/*
 * ExprParser.conditional calls the setters in order: condition, then the true and false branches.
 */
package com.bytedance.adsdk.script.expr.node;

/** A node of the form condition ? ifTrue : ifFalse. */
public interface ConditionalBranch extends ExprNode {
    void setCondition(ExprNode condition);

    void setIfTrue(ExprNode ifTrue);

    void setIfFalse(ExprNode ifFalse);
}
