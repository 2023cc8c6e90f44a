/*
 * Builds integer keyframes for a property, treating background colors as packed ARGB values and
 * all other values as plain integers. addKeyframe parses each value, addInitialKeyframe inserts
 * the view's current background color at fraction 0, and createEvaluator picks the matching
 * interpolator, so color steps blend channel by channel while other values interpolate as ints.
 */
package com.bytedance.adsdk.ugeno.view.keyframe;

import android.animation.ArgbEvaluator;
import android.animation.IntEvaluator;
import android.animation.Keyframe;
import android.animation.TypeEvaluator;
import android.content.Context;

import com.bytedance.adsdk.ugeno.core.UGenoContext;
import com.bytedance.adsdk.ugeno.util.ColorParser;
import com.bytedance.adsdk.ugeno.util.NumberParser;
import com.bytedance.adsdk.ugeno.view.ValueType;

import java.util.TreeMap;

public class ColorKeyframes extends KeyframeBase {
    public ColorKeyframes(Context context, UGenoContext host, String propertyName, TreeMap<Float, String> keyFrameMap) {
        super(context, host, propertyName, keyFrameMap);
    }

    @Override
    public void addKeyframe(float fraction, String value) {
        // Background colors go through ColorParser; other values parse as ints, with 0 passed to
        // the parser as the default.
        Keyframe keyframe = valueType == ValueType.BACKGROUND_COLOR ?
                Keyframe.ofInt(fraction, ColorParser.parseColor(value)) :
                Keyframe.ofInt(fraction, NumberParser.parseInt(value, 0));
        keyframes.add(keyframe);
    }

    @Override
    public void addInitialKeyframe() {
        // Only background color gets a start keyframe; other types rely only on the parsed
        // keyframes.
        if (valueType == ValueType.BACKGROUND_COLOR) {
            Keyframe keyframe = Keyframe.ofInt(0f, values.getBackgroundColor());
            keyframes.add(keyframe);
        }
    }

    @Override
    public TypeEvaluator createEvaluator() {
        if (valueType == ValueType.BACKGROUND_COLOR) {
            // Interpolating each ARGB channel on its own avoids the jumps that come from treating
            // the packed color as one integer.
            return new ArgbEvaluator();
        }
        return new IntEvaluator();
    }
}
