/*
 * Builds float keyframes for single-valued view properties such as scale, rotation, translation,
 * alpha and corner radius. addKeyframe converts each string value, and addInitialKeyframe records
 * the view's current value at fraction 0 so the animation starts from where the view is.
 * createEvaluator interpolates between the results with a FloatEvaluator.
 */
package com.bytedance.adsdk.ugeno.view.keyframe;

import android.animation.FloatEvaluator;
import android.animation.Keyframe;
import android.animation.TypeEvaluator;
import android.content.Context;

import com.bytedance.adsdk.ugeno.core.UGenoContext;
import com.bytedance.adsdk.ugeno.util.NumberParser;
import com.bytedance.adsdk.ugeno.util.ValueConverter;
import com.bytedance.adsdk.ugeno.view.ValueType;

import java.util.TreeMap;

public class FloatKeyframes extends KeyframeBase {
    public FloatKeyframes(Context context, UGenoContext host, String propertyName, TreeMap<Float, String> keyFrameMap) {
        super(context, host, propertyName, keyFrameMap);
    }

    @Override
    public void addKeyframe(float fraction, String value) {
        // Translation and radius values are given in dp and converted to pixels.
        Keyframe keyframe = Keyframe.ofFloat(fraction,
                propertyName.startsWith(ValueType.TRANSLATE.getName()) || valueType == ValueType.BORDER_RADIUS ?
                ValueConverter.dpToPx(context, NumberParser.parseFloat(value, 0f)) :
                NumberParser.parseFloat(value, 0f));
        keyframes.add(keyframe);
    }

    @Override
    public void addInitialKeyframe() {
        float startValue = 0;
        // A type with no case here keeps the start value 0, so its animation begins from 0
        // whatever the view's current state.
        switch (valueType) {
            case SCALE_Y:
                startValue = values.getScaleY();
                break;
            case ROTATION:
                startValue = values.getRotation();
                break;
            case ROTATION_Y:
                startValue = values.getRotationY();
                break;
            case TRANSLATE_X:
                startValue = values.getTranslateX();
                break;
            case TRANSLATE_Y:
                startValue = values.getTranslateY();
                break;
            case ALPHA:
                startValue = values.getAlpha();
                break;
            case ROTATION_X:
                startValue = values.getRotationX();
                break;
            case SCALE_X:
                startValue = values.getScaleX();
                break;
            case BORDER_RADIUS:
                startValue = values.getBorderRadius();
                break;
        }

        // Added at fraction 0 so it acts as the animation's starting point.
        Keyframe keyframe = Keyframe.ofFloat(0f, startValue);
        keyframes.add(keyframe);
    }

    @Override
    public TypeEvaluator createEvaluator() {
        return new FloatEvaluator();
    }
}
