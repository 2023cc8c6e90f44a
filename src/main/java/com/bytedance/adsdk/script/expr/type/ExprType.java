package com.bytedance.adsdk.script.expr.type;

/** The kind of an expression node. */
public interface ExprType {
}
