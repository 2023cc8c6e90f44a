/*
 * Tests the shimmer and mask effects, which animate progress fields on a UGenoContext and draw
 * from them. The animators from createAnimators target the context itself, and draw combines that
 * progress with the size given to onSizeChanged. The Canvas subclasses record drawRect calls
 * instead of pixels and sort them by paint.
 */
package com.bytedance.adsdk.ugeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.bytedance.adsdk.ugeno.core.UGenoContext;
import com.bytedance.adsdk.ugeno.view.effect.MaskShape;
import com.bytedance.adsdk.ugeno.view.effect.ShimmerEffect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewEffectTest {
    private final UGenoContext context = new UGenoContext(new View(RuntimeEnvironment.getApplication()));

    /**
     * The animator targets the context rather than the view, so the progress setters are called on
     * the context directly.
     */
    private void animateTo(List<PropertyValuesHolder> holders, float fraction) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(context, holders.toArray(new PropertyValuesHolder[0]));
        animator.setCurrentFraction(fraction);
    }

    @Test
    public void shimmerMovesWithItsProgress() {
        ShimmerEffect shimmer = new ShimmerEffect(context, new JSONObject());
        animateTo(shimmer.createAnimators(), 0.5f);
        // With an empty config, animator fraction 0.5 maps to progress 0.5.
        assertEquals(0.5f, context.getShimmerProgress(), 0.001f);

        List<float[]> cleared = new ArrayList<>();
        List<float[]> shaded = new ArrayList<>();
        // Rects drawn with a PorterDuff xfermode count as cleared and all others as shaded.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float l, float t, float r, float b, Paint paint) {
                (paint.getXfermode() instanceof PorterDuffXfermode ? cleared : shaded).add(new float[]{l, t, r, b});
            }
        };
        shimmer.onSizeChanged(100, 50);
        shimmer.draw(canvas);
        assertEquals(1, cleared.size());
        // At progress 0.5 on a 100-pixel width, both rects end at x = 50.
        assertEquals(50f, cleared.get(0)[2], 0.001f);
        assertEquals(1, shaded.size());
        assertEquals(50f, shaded.get(0)[2], 0.001f);
    }

    @Test
    public void shimmerIsOpaqueAgainOnItsNextPass() {
        ShimmerEffect shimmer = new ShimmerEffect(context, new JSONObject());
        List<Integer> alphas = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float l, float t, float r, float b, Paint paint) {
                if (paint.getShader() != null) {
                    alphas.add(paint.getAlpha());
                }
            }
        };
        shimmer.onSizeChanged(100, 50);
        // The first draw happens near the end of a pass, at 0.95, and the second at 0.5, after
        // fresh animators are created.
        animateTo(shimmer.createAnimators(), 0.95f);
        shimmer.draw(canvas);
        animateTo(shimmer.createAnimators(), 0.5f);
        shimmer.draw(canvas);
        // Index 1 is the alpha of the shaded paint in the second draw: back at full opacity, 255.
        assertEquals(255, (int) alphas.get(1));
    }

    @Test
    public void maskStartsFromItsStartValueAndDrawsNothingBeforeProgress() throws Exception {
        // The single config entry sets the start value, so fraction 0 gives progress 0.25 and
        // fraction 1 gives 1.
        MaskShape mask = new MaskShape(context, new JSONObject("{\"\":0.25}"));
        animateTo(mask.createAnimators(), 0f);
        assertEquals(0.25f, context.getAnimationProgress(), 0.001f);
        animateTo(mask.createAnimators(), 1f);
        assertEquals(1f, context.getAnimationProgress(), 0.001f);

        // Progress is reset to 0 before drawing, and at 0 the mask must draw nothing.
        context.setAnimationProgress(0f);
        boolean[] drawn = {false};
        mask.onSizeChanged(10, 10);
        // A Canvas with no bitmap is enough here, since drawRect is overridden and only records
        // the call.
        mask.draw(new Canvas() {
            @Override
            public void drawRect(float l, float t, float r, float b, Paint paint) {
                drawn[0] = true;
            }
        });
        assertTrue(!drawn[0]);
    }
}
