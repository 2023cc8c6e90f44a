/*
 * Copies this action's parameters into a widget as attributes, then reapplies its attributes and
 * lays it out again. The target widget is either the action's own widget or, when the parameter
 * map carries a tag under the adjustValue key, the widget that the root finds by that tag.
 */
package com.bytedance.adsdk.ugeno.mc.Yhp;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.Yhp.Widget;
import com.bytedance.adsdk.ugeno.mc.Event;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Iterator;

/**
 * 将配置中的参数填充到 Widget 中
 */
public class mc extends Action {

    public mc(Widget request, String tag, Event.Info info) {
        super(request, tag, info);
    }

    private void fillParams(Widget req) {
        if(req == null)
            return;
        // Each key is written with its value, except empty keys and the key equal to the
        // adjustValue result.
        Iterator<String> it = params.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            if(TextUtils.isEmpty(key) || TextUtils.equals(key, UnityPlayerActivity.adjustValue("")))
                continue;
            // 将值放入request中
            req.setAttribute(key, params.get(key));
        }
        // Attributes are applied and layout redone once, after every key has been set, not once
        // per key.
        req.applyAttributes();
        req.relayout();
    }

    @Override
    public void run() {
        // A null or empty parameter map leaves every widget untouched.
        if(params == null || params.size() <= 0)
            return;
        String parentTag = params.get(UnityPlayerActivity.adjustValue(""));
        if(TextUtils.isEmpty(parentTag)) {
            // 给自己赋参数
            fillParams(widget);
            return;
        }
        // 由上级按 parentTag 查找目标后赋参数
        Widget root = widget.findRoot(widget);
        // Nothing is filled when no root is found, and a null from findByTag is ignored because
        // fillParams returns on null.
        if(root == null)
            return;

        fillParams(root.findByTag(parentTag));
    }
}
