package com.bytedance.adsdk.script.expr.node;

/** The expression node under the script engine's name: the same type as expr.core.node.ExprNode. */
public interface ExprNode extends com.bytedance.adsdk.expr.core.node.ExprNode {
}
