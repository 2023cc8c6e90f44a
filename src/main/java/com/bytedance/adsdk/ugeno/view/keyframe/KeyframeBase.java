/*
 * Turns the keyframes a template gives for one view value into a PropertyValuesHolder. Subclasses
 * parse each value text in addKeyframe, supply the current value in addInitialKeyframe and may
 * give a TypeEvaluator. createValuesHolders calls prepareKeyframes, which fills the keyframes list
 * in fraction order, and then builds one holder named by the ValueType's property prefix.
 */
package com.bytedance.adsdk.ugeno.view.keyframe;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;

import com.bytedance.adsdk.ugeno.core.UGenoContext;
import com.bytedance.adsdk.ugeno.view.ValueType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Keyframes of one animated view value: fraction -> value text from the template, turned into a values holder. */
public abstract class KeyframeBase {
    protected final Context context;
    protected final String propertyName;
    protected final ValueType valueType;
    protected final UGenoContext values;
    protected final List<Keyframe> keyframes = new ArrayList<>();
    protected final List<PropertyValuesHolder> holders = new ArrayList<>();
    /**
     * A sorted copy, so later changes to the caller's map don't reach it and the fractions iterate
     * in ascending order.
     */
    private final Map<Float, String> keyframeMap;

    public KeyframeBase(Context context, UGenoContext host, String propertyName, Map<Float, String> keyframeMap) {
        this.context = context;
        this.values = host;
        this.propertyName = propertyName;
        // Null when propertyName is not a name that ValueType.fromName knows.
        this.valueType = ValueType.fromName(propertyName);
        this.keyframeMap = new TreeMap<>(keyframeMap);
    }

    public abstract void addKeyframe(float fraction, String value);

    /** Adds the view's current value at fraction 0. */
    public abstract void addInitialKeyframe();

    public abstract TypeEvaluator createEvaluator();

    /** Fills the keyframes, starting from the current value when the template gives none at 0. */
    protected void prepareKeyframes() {
        // For example, {1.0: "0.5", 0.5: "1"} yields the current value at 0, then 0.5, then 1.0,
        // in that order because the TreeMap sorts the fractions.
        if (!keyframeMap.containsKey(0f)) {
            addInitialKeyframe();
        }
        for (Map.Entry<Float, String> entry : keyframeMap.entrySet()) {
            addKeyframe(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Each call appends to keyframes and holders, so the returned list holds every holder built so
     * far. A null evaluator leaves the holder's own evaluator in place.
     */
    public List<PropertyValuesHolder> createValuesHolders() {
        prepareKeyframes();
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(valueType.getPropertyPrefix(),
                keyframes.toArray(new Keyframe[0]));
        TypeEvaluator evaluator = createEvaluator();
        if (evaluator != null) {
            holder.setEvaluator(evaluator);
        }
        holders.add(holder);
        return holders;
    }
}
