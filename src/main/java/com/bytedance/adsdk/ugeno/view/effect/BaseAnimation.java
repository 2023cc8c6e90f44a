package com.bytedance.adsdk.ugeno.view.effect;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;

import com.bytedance.adsdk.ugeno.core.UGenoContext;
import com.bytedance.adsdk.ugeno.view.animation.Progress;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A view effect: reads its parameters, gives the values holders that animate its progress on the widget context
 * and draws each frame. Effects use one of two names for each step (parseParams/readParams, createAnimators/
 * createValuesHolders, onSizeChanged/setSize, draw/drawShape); the first of each pair is the one to call.
 */
public abstract class BaseAnimation {
    protected final UGenoContext component;
    protected final UGenoContext host;
    protected final JSONObject params;
    protected final JSONObject jsonObject;

    protected BaseAnimation(UGenoContext context, JSONObject params) {
        this.component = this.host = context;
        this.params = this.jsonObject = params == null ? new JSONObject() : params;
        parseParams();
    }

    /** The widget context's progress value that this effect's animator drives. */
    public String propertyName() {
        return this instanceof CircleEffect ? Progress.RIPPLE : Progress.ANIMATION;
    }

    public void parseParams() {
        readParams();
    }

    public void readParams() {
    }

    public List<PropertyValuesHolder> createAnimators() {
        return createValuesHolders();
    }

    public List<PropertyValuesHolder> createValuesHolders() {
        return new ArrayList<>();
    }

    public void onSizeChanged(int w, int h) {
        setSize(w, h);
    }

    public void setSize(int width, int height) {
    }

    public void draw(Canvas canvas) {
        drawShape(canvas);
    }

    public void drawShape(Canvas canvas) {
    }
}
