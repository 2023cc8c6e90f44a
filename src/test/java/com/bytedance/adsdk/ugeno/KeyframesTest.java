/*
 * Tests the keyframe classes that turn a map of fractions to value strings into
 * PropertyValuesHolders for a View. Float frames start from the view's current value and convert
 * translation from dp to pixels, pair frames make one holder per axis, and colour frames blend
 * from the background colour. Each test moves an ObjectAnimator straight to its end and reads the
 * view back.
 */
package com.bytedance.adsdk.ugeno;

import static org.junit.Assert.assertEquals;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.bytedance.adsdk.ugeno.core.UGenoContext;
import com.bytedance.adsdk.ugeno.view.keyframe.ColorKeyframes;
import com.bytedance.adsdk.ugeno.view.keyframe.FloatKeyframes;
import com.bytedance.adsdk.ugeno.view.keyframe.PairKeyframes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class KeyframesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final View view = new View(context);

    /**
     * A single keyframe at fraction 1; with no frame at 0, the start value has to come from the
     * view.
     */
    private static TreeMap<Float, String> frames(String end) {
        TreeMap<Float, String> map = new TreeMap<>();
        map.put(1f, end);
        return map;
    }

    private void runToEnd(List<PropertyValuesHolder> holders) {
        // setCurrentFraction applies the final values at once, without starting the animator or
        // waiting on a frame clock.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, holders.toArray(new PropertyValuesHolder[0]));
        animator.setCurrentFraction(1f);
    }

    @Test
    public void floatKeyframesStartFromTheViewAndConvertDp() {
        // The 0.2 alpha set here is the start value the holder animates from toward 0.8.
        view.setAlpha(0.2f);
        List<PropertyValuesHolder> alpha = new FloatKeyframes(context, new UGenoContext(view), "alpha", frames("0.8")).createValuesHolders();
        assertEquals("alpha", alpha.get(0).getPropertyName());
        runToEnd(alpha);
        assertEquals(0.8f, view.getAlpha(), 0.001f);
        float density = context.getResources().getDisplayMetrics().density;
        // "10" for translateX is read in dp, so the expected translation is 10 * density pixels.
        runToEnd(new FloatKeyframes(context, new UGenoContext(view), "translateX", frames("10")).createValuesHolders());
        assertEquals(10 * density, view.getTranslationX(), 0.001f);
    }

    @Test
    public void pairKeyframesMakeAHolderForEachAxis() {
        // A two-element value such as [2,3] yields two holders, one per axis.
        List<PropertyValuesHolder> holders = new PairKeyframes(context, new UGenoContext(view), "scale", frames("[2,3]")).createValuesHolders();
        assertEquals(2, holders.size());
        // the axis names are hidden (""), so both holders name the bare prefix
        assertEquals("scale", holders.get(0).getPropertyName());
        assertEquals("scale", holders.get(1).getPropertyName());
    }

    @Test
    public void colorKeyframesBlendFromTheBackground() {
        // An opaque black background is the start colour, and the end of the animation leaves it
        // fully opaque red, 0xffff0000.
        view.setBackground(new ColorDrawable(0xff000000));
        List<PropertyValuesHolder> holders = new ColorKeyframes(context, new UGenoContext(view), "backgroundColor", frames("#ff0000")).createValuesHolders();
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, holders.toArray(new PropertyValuesHolder[0]));
        animator.setCurrentFraction(1f);
        assertEquals(0xffff0000, ((ColorDrawable) view.getBackground()).getColor());
    }
}
