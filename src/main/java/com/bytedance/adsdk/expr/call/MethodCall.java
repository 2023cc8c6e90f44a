/*
 * Holds a method name and its evaluated argument values; MethodInvocation.evaluate fills one for
 * each call, and toString renders both for display.
 */
package com.bytedance.adsdk.expr.call;

import com.unity3d.player.UnityPlayerActivity;

import java.util.Arrays;

public class MethodCall {

    private String methodName;

    private Object[] args;

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public String toString() {
        // Arrays.toString prints a null args array as null.
        return UnityPlayerActivity.adjustValue("") + methodName + '\'' + UnityPlayerActivity.adjustValue("") + Arrays.toString(args) + '}';
    }
}
