/*
 * Animates two-component properties such as translate and scale by keeping two parallel keyframe
 * lists: keyframes for the first component and secondKeyframes for the second. addKeyframe fills
 * both lists from a two-element JSON array, and addInitialKeyframe seeds both from the view's
 * current X and Y values. createValuesHolders turns each list into its own PropertyValuesHolder,
 * and both holders share one float evaluator.
 */
package com.bytedance.adsdk.ugeno.view.keyframe;

import android.animation.FloatEvaluator;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.core.UGenoContext;
import com.bytedance.adsdk.ugeno.util.ValueConverter;
import com.bytedance.adsdk.ugeno.view.ValueType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class PairKeyframes extends KeyframeBase {
    /**
     * Kept in step with keyframes, because every path here adds to both lists or to neither.
     */
    private List<Keyframe> secondKeyframes = new ArrayList<>();

    public PairKeyframes(Context context, UGenoContext host, String propertyName, Map<Float, String> keyframeMap) {
        super(context, host, propertyName, keyframeMap);
    }

    @Override
    public void addKeyframe(float fraction, String value) {
        // Empty input is skipped without adding to either list.
        if (TextUtils.isEmpty(value)) {
            return;
        }

        try {
            JSONArray array = new JSONArray(value);
            // Arrays of any other length are dropped whole, so the two lists never fall out of
            // step.
            if (array.length() != 2) {
                return;
            }

            // optDouble yields NaN for a missing or non-numeric element, and that NaN goes into
            // the keyframe.
            float value1 = (float) array.optDouble(0);
            float value2 = (float) array.optDouble(1);
            // Example: with TRANSLATE, "[10, 20]" becomes dpToPx of 10 and dpToPx of 20 for the
            // two lists, while scale pairs are stored as given.
            if (valueType == ValueType.TRANSLATE) {
                value1 = ValueConverter.dpToPx(context, value1);
                value2 = ValueConverter.dpToPx(context, value2);
            }

            Keyframe keyframe = Keyframe.ofFloat(fraction, value1);
            keyframes.add(keyframe);

            keyframe = Keyframe.ofFloat(fraction, value2);
            secondKeyframes.add(keyframe);
        } catch (JSONException e) {
            // Ignored
        }
    }

    @Override
    public void addInitialKeyframe() {
        Keyframe keyframe = null;
        Keyframe secondKeyframe = null;
        // Only TRANSLATE and SCALE seed a start keyframe; any other type leaves both lists without
        // one.
        switch (valueType) {
            case TRANSLATE:
                keyframe = Keyframe.ofFloat(0f, values.getTranslateX());
                secondKeyframe = Keyframe.ofFloat(0f, values.getTranslateY());
                break;
            case SCALE:
                keyframe = Keyframe.ofFloat(0f, values.getScaleX());
                secondKeyframe = Keyframe.ofFloat(0f, values.getScaleY());
                break;
        }

        if (keyframe != null) {
            keyframes.add(keyframe);
        }
        if (secondKeyframe != null) {
            secondKeyframes.add(secondKeyframe);
        }
    }

    @Override
    public TypeEvaluator createEvaluator() {
        return new FloatEvaluator();
    }

    @Override
    public List<PropertyValuesHolder> createValuesHolders() {
        String prefix = valueType.getPropertyPrefix();
        // The lists are read into arrays only after prepareKeyframes has run.
        prepareKeyframes();

        // Both holders are named from the value type's property prefix and appended to the shared
        // holders list, first component first.
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(prefix + "", keyframes.toArray(new Keyframe[0]));
        holders.add(holder);

        PropertyValuesHolder secondHolder = PropertyValuesHolder.ofKeyframe(prefix + "", secondKeyframes.toArray(new Keyframe[0]));
        holders.add(secondHolder);

        // One evaluator instance serves both holders.
        TypeEvaluator evaluator = createEvaluator();
        if (evaluator != null) {
            holder.setEvaluator(evaluator);
            secondHolder.setEvaluator(evaluator);
        }
        return holders;
    }
}
