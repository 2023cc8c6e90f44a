/*
 * Draws a circle centred in a component's view that grows and fades as the component's ripple
 * progress rises. parseParams() reads the color and onSizeChanged() records the centre. draw()
 * then paints the circle for the current progress, while createAnimators() supplies a single float
 * animation from 0 to 1.
 */
package com.bytedance.adsdk.ugeno.view.effect;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.core.UGenoContext;
import com.bytedance.adsdk.ugeno.util.ColorParser;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CircleEffect extends BaseAnimation {

    /**
     * Fallback color passed to ColorParser.parse when reading the parameter.
     */
    private static final int CIRCLE_COLOR = Color.parseColor(UnityPlayerActivity.adjustValue(""));

    private int color;
    private Paint paint;

    private int centerX;
    private int centerY;

    public CircleEffect(UGenoContext uGenoContext, JSONObject params) {
        super(uGenoContext, params);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void parseParams() {
        color = ColorParser.parse(params.optString(UnityPlayerActivity.adjustValue("")), CIRCLE_COLOR);
    }

    @Override
    public List<PropertyValuesHolder> createAnimators() {
        PropertyValuesHolder radiusPropertyValuesHolder = PropertyValuesHolder.ofFloat(propertyName(), 0, 1);
        List<PropertyValuesHolder> holderList = new ArrayList<>();
        holderList.add(radiusPropertyValuesHolder);
        return holderList;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        // Integer halves: a 101x60 view has its centre at (50, 30).
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            if (component.getRippleProgress() > 0) {
                paint.setColor(color);
                // Opacity falls as progress rises: alpha is 191 at progress 0.25 and 0 at progress
                // 1.
                paint.setAlpha((int) (255 * (1 - component.getRippleProgress())));
                ((ViewGroup) component.getView().getParent()).setClipChildren(true);
                // The radius is twice the smaller half-size times progress. For a 200x100 view at
                // progress 0.5, that is 50 * 2 * 0.5 = 50.
                canvas.drawCircle(centerX, centerY, Math.min(centerX, centerY) * 2 * component.getRippleProgress(), paint);
            }
        } catch (Throwable ex) {
            // Errors while drawing, such as a view whose parent is not a ViewGroup, are logged
            // instead of thrown.
            Log.d(UnityPlayerActivity.adjustValue(""), UnityPlayerActivity.adjustValue("") + ex.getMessage());
        }
    }
}
