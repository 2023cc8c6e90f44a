/*
 * Reveals a view step by step by erasing everything outside a growing shape: each draw pass paints
 * the rest with a CLEAR transfer mode, so only the shape stays visible. parseParams supplies the
 * start value and shape type, and createAnimators builds a holder that runs from that start to 1.
 * onSizeChanged captures the view size once. draw scales that size by the component's animation
 * progress to size the kept region.
 */
package com.bytedance.adsdk.ugeno.view.effect;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.bytedance.adsdk.ugeno.core.UGenoContext;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MaskShape extends BaseAnimation {
    private float startValue;
    /**
     * Size captured from the first positive values reported; draw multiplies these by the
     * animation progress.
     */
    private float width, height;
    /**
     * These flags lock width and height after their first positive value, so later size changes
     * leave the shape geometry alone.
     */
    private boolean firstWidth = true;
    private boolean firstHeight = true;
    private String shapeType;
    private Paint paint = new Paint();
    private PorterDuffXfermode clearMode;
    /**
     * The paths are reused across frames and reset at the start of each circle draw.
     */
    private Path circlePath;
    private Path rightPath;
    private Path leftPath;

    public MaskShape(UGenoContext host, JSONObject jsonObject) {
        super(host, jsonObject);
        paint.setAntiAlias(true);
        // A hardware layer makes the CLEAR transfer mode erase pixels inside this view's own
        // layer.
        this.component.getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        circlePath = new Path();
        rightPath = new Path();
        leftPath = new Path();
    }

    @Override
    public List<PropertyValuesHolder> createAnimators() {
        // Builds a single holder for propertyName() that runs from the parsed startValue to 1;
        // with the default start of 0 it covers the full range.
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat(propertyName(), startValue, 1);
        List<PropertyValuesHolder> list = new ArrayList<>();
        list.add(holder);
        return list;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Zero or negative sizes are ignored, so width and height stay 0 until a real measurement
        // arrives, and until then every cleared rectangle has zero size.
        if (width > 0 && firstWidth) {
            this.width = width;
            firstWidth = false;
        }
        if (height > 0 && firstHeight) {
            this.height = height;
            firstHeight = false;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is erased at progress 0 or below, so the whole view shows until the animation
        // moves.
        if (component.getAnimationProgress() > 0f) {
            // Example: width 200 and progress 0.25 give widthShape 50; the int cast truncates
            // toward zero.
            int widthShape = (int) (width * component.getAnimationProgress());
            int heightShape = (int) (height * component.getAnimationProgress());
            paint.setXfermode(clearMode);

            // Resolves the shape type the way a string switch does: by hash first, then by equality.
            int shape = -1;
            // shapeType must already be set by parseParams, which never leaves it null.
            switch (shapeType.hashCode()) {
                case -1383228885:
                    if (shapeType.equals(UnityPlayerActivity.adjustValue(""))) {
                        shape = 0;
                    }
                    break;
                case -1364013995:
                    if (shapeType.equals(UnityPlayerActivity.adjustValue(""))) {
                        shape = 1;
                    }
                    break;
                case 115029:
                    if (shapeType.equals(UnityPlayerActivity.adjustValue(""))) {
                        shape = 2;
                    }
                    break;
                case 3317767:
                    if (shapeType.equals(UnityPlayerActivity.adjustValue(""))) {
                        shape = 3;
                    }
                    break;
                case 108511772:
                    if (shapeType.equals(UnityPlayerActivity.adjustValue(""))) {
                        shape = 4;
                    }
                    break;
                default:
                    break;
            }

            // If the type matched no case, shape stays -1 and the default branch draws nothing.
            switch (shape) {
                case 0:
                    // Erases everything below heightShape, so the kept top band grows downward as
                    // progress rises.
                    canvas.drawRect(0, heightShape, width, height, paint);
                    break;
                case 2:
                    // Erases the top part, keeping a bottom band heightShape pixels tall.
                    canvas.drawRect(0, 0, width, height - heightShape, paint);
                    break;
                case 3:
                    // Erases the left part and keeps a right band widthShape wide; with width 200
                    // and widthShape 50 it clears x 0 to 150.
                    canvas.drawRect(0, 0, width - widthShape, height, paint);
                    break;
                case 4:
                    // Erases from widthShape to the right edge, so the kept left band widens; at
                    // progress 1 this rectangle is empty.
                    canvas.drawRect(widthShape, 0, width, height, paint);
                    break;
                case 1:
                    // Clears both halves except the circle of the scaled radius.
                    circlePath.reset();
                    rightPath.reset();
                    leftPath.reset();
                    // The radius is widthShape, so width 200 at progress 0.5 gives radius 100
                    // about the center, and the circle grows past the view as progress nears 1.
                    circlePath.addCircle(width / 2f, height / 2f, widthShape, Path.Direction.CW);

                    rightPath.addRect(width / 2f, 0, width, height, Path.Direction.CW);
                    // DIFFERENCE keeps only the part of the half that lies outside the circle.
                    rightPath.op(circlePath, Path.Op.DIFFERENCE);

                    leftPath.addRect(0, 0, width / 2f, height, Path.Direction.CW);
                    leftPath.op(circlePath, Path.Op.DIFFERENCE);

                    canvas.drawPath(rightPath, paint);
                    canvas.drawPath(leftPath, paint);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void parseParams() {
        // Falls back to 0 when the key is missing or not a number.
        startValue = (float) params.optDouble(UnityPlayerActivity.adjustValue(""), 0);
        // A missing key gives the empty default, so shapeType is never null after this runs.
        shapeType = params.optString(UnityPlayerActivity.adjustValue(""), "");
    }
}
