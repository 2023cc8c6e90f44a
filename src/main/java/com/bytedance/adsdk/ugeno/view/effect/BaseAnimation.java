/*
 * Base class of view effects built from an optional JSON parameter object. A subclass reads its
 * settings in parseParams, gives the values holders that animate the progress value named by
 * propertyName, and paints in draw. onSizeChanged reports the view size; every default here does
 * nothing or returns an empty list.
 */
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
 * and draws each frame.
 */
public abstract class BaseAnimation {
    protected final UGenoContext component;
    protected final JSONObject params;

    protected BaseAnimation(UGenoContext context, JSONObject params) {
        this.component = context;
        // A null parameter object becomes an empty one, so parseParams can read params without a
        // null check.
        this.params = params == null ? new JSONObject() : params;
        // Runs inside this constructor, before any subclass field initializer or constructor body,
        // so a subclass's own fields are not yet set when parseParams runs.
        parseParams();
    }

    /** The widget context's progress value that this effect's animator drives. */
    public String propertyName() {
        // CircleEffect drives the ripple progress; every other effect, whatever its subclass,
        // drives the shared animation progress.
        return this instanceof CircleEffect ? Progress.RIPPLE : Progress.ANIMATION;
    }

    public void parseParams() {
    }

    public List<PropertyValuesHolder> createAnimators() {
        return new ArrayList<>();
    }

    public void onSizeChanged(int w, int h) {
    }

    public void draw(Canvas canvas) {
    }
}
