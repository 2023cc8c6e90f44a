/*
 * Call node: evaluate builds a MethodCall record and evaluates each argument node in order against
 * the same args map. It then passes the resulting values, along with the JSONObject stored under
 * an adjustValue key, to the function Invoker.getMethod returns for the method name.
 * toSourceString rebuilds the call text from the name and each argument's source.
 */
package com.bytedance.adsdk.expr.node;

import com.bytedance.adsdk.script.Invoker;
import com.bytedance.adsdk.expr.call.MethodCall;
import com.bytedance.adsdk.script.expr.node.ExprNode;
import com.bytedance.adsdk.script.expr.type.CallType;
import com.bytedance.adsdk.script.expr.type.ExprType;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Map;

import org.json.JSONObject;

public class MethodInvocation implements ExprNode {

    private String methodName;

    private ExprNode[] arguments;

    private MethodCall call;

    public MethodInvocation(String methodName) {
        this.methodName = methodName;
    }

    @Override
    public ExprType getType() {
        return CallType.METHOD;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> args) {
        // A new MethodCall replaces the field on every evaluation, so it reflects only the latest
        // call.
        call = new MethodCall();
        call.setMethodName(methodName);

        // setArguments must have been called; a null slot leaves its value null instead of
        // failing.
        Object[] objects = new Object[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            if (arguments[i] != null)
                objects[i] = arguments[i].evaluate(args);
        }
        call.setArgs(objects);
        return Invoker.getMethod(methodName).invoke(args.get(UnityPlayerActivity.adjustValue("")), objects);
    }


    public void setArguments(ExprNode[] arguments) {
        this.arguments = arguments;
    }


    @Override
    public String toSourceString() {
        StringBuilder sb = new StringBuilder();
        sb.append(methodName).append(UnityPlayerActivity.adjustValue(""));
        if (arguments != null && arguments.length > 0) {
            for (int i = 0; i < arguments.length; i++) {
                // The adjustValue text is appended after every argument, the last one included.
                sb.append(arguments[i].toSourceString()).append(UnityPlayerActivity.adjustValue(""));
            }
        }
        sb.append(UnityPlayerActivity.adjustValue(""));
        return sb.toString();

    }
}
