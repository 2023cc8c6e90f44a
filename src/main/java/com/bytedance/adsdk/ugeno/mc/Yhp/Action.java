/*
 * Base of widget actions: keeps the widget and the event info's params map itself, null without
 * info, for run() to use.
 */
package com.bytedance.adsdk.ugeno.mc.Yhp;

import com.bytedance.adsdk.ugeno.Yhp.Widget;
import com.bytedance.adsdk.ugeno.mc.Event;

import java.util.Map;

/** An action on a widget, with the event's parameters. */
public abstract class Action {
    protected Map<String, String> params;
    protected Widget widget;

    public Action(Widget widget, String tag, Event.Info info) {
        this.widget = widget;
        this.params = info == null ? null : info.getParams();
    }

    public abstract void run();
}
