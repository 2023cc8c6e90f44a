/*
 * Base for event handlers: it holds the context, widget, event and listener, plus fields copied
 * from the event's Info, and subclasses do their work in handle. Factory parses a JSON structure
 * and data into an Event and then picks the handler. When the tag matches the adjustValue result,
 * it builds an ActionHandler directly. Otherwise it looks up a HandlerFactory by the Info's name
 * or type. Each handler is set up in one order: setWidget, setEvent, then readInfo, because
 * readInfo reads from the event already set.
 */
package com.bytedance.adsdk.ugeno.mc.mc;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.Yhp.Widget;
import com.bytedance.adsdk.ugeno.mc.Event;
import com.bytedance.adsdk.ugeno.mc.EventListener;
import com.bytedance.adsdk.ugeno.mc.HandlerFactories;
import com.bytedance.adsdk.ugeno.mc.HandlerFactory;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Map;

import org.json.JSONObject;

/**
 * 处理类的基类
 */
public abstract class Kjv {

    protected EventListener listener;
    protected Widget widget;
    protected Context context;
    protected Event event;
    protected String name;
    protected String tag;
    protected Event.Info info;
    protected Map<String, String> params;
    protected String target;
    protected String type;

    public Kjv(Context context) {
        this.context = context;
    }

    /**
     * 获取得到 info组装的类型
     */
    public String getType() {
        return type;
    }

    public void readInfo() {
        // Must run after setEvent; with no event or no Info the fields keep their earlier values,
        // null on a fresh instance.
        if(event == null)
            return;
        info = event.getInfo();
        if(info == null)
            return;
        params = info.getParams();
        name = info.getName();
        tag = info.getTag();
        target = info.getTarget();
        type = info.getType();
    }

    public void setWidget(Widget widget) {
        this.widget = widget;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * 执行特定的任务
     */
    public abstract boolean handle(Object... objects);

    public String getName() {
        return name;
    }

    public static class Factory {
        /**
         * 根据配置创建并初始化处理对象
         */
        public static Kjv create(Context context, Widget widget, JSONObject structure,
                                        JSONObject data) {
            // Null is returned when widget or structure is null, parsing fails, Info is missing,
            // or no factory is registered.
            if(widget == null || structure == null)
                return null;
            Kjv handler = null;
            Event event = Event.parse(structure, data);
            if(event == null)
                return null;
            Event.Info info = event.getInfo();
            if(info == null)
                return null;
            String tag = info.getTag();
            // A tag equal to the adjustValue result skips the factory lookup and yields an
            // ActionHandler wired the same way as factory-made handlers.
            if(TextUtils.equals(tag, UnityPlayerActivity.adjustValue(""))) {
                handler = new ActionHandler(context);
                handler.setWidget(widget);
                handler.setEvent(event);
                handler.readInfo();
                return handler;
            }
            HandlerFactory factory;
            // An empty tag, or one equal to the adjustValue key, selects the factory by Info name;
            // any other tag, such as "x", selects it by Info type.
            if(TextUtils.isEmpty(tag) || TextUtils.equals(tag, UnityPlayerActivity.adjustValue(""))) {
                factory = HandlerFactories.get(info.getName());
            } else {
                factory = HandlerFactories.get(info.getType());
            }
            if(factory == null)
                return null;
            // The created handler gets the same widget, event and readInfo call as the
            // ActionHandler branch.
            handler = factory.create(context);
            handler.setWidget(widget);
            handler.setEvent(event);
            handler.readInfo();
            return handler;
        }
    }
}
