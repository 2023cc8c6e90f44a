/*
 * Animates a band of light across a component's view. Each frame erases the part of the view the
 * band has not reached with a CLEAR xfermode, then draws a gradient from transparent to white at
 * the moving edge, so the visible area grows with progress. The direction string read in
 * parseParams() selects one of four layouts, onSizeChanged() builds the matching gradient, and
 * draw() positions it from the component's shimmer progress. parseParams() must run before
 * onSizeChanged(), which dereferences direction.
 */
package com.bytedance.adsdk.ugeno.view.effect;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;

import com.bytedance.adsdk.ugeno.core.UGenoContext;
import com.bytedance.adsdk.ugeno.view.animation.Progress;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShimmerEffect extends BaseAnimation {

    private float width;
    private float height;
    private View view;
    private Paint paint;
    private Paint shaderPaint;
    private LinearGradient gradient;
    private PorterDuffXfermode xfermode;
    private Matrix matrix;
    private String direction;

    public ShimmerEffect(UGenoContext context, JSONObject params) {
        super(context, params);
        view = component.getView();
        paint = new Paint();
        paint.setAntiAlias(true);
        // Renders the view into a hardware layer, which the CLEAR drawing in draw() erases.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        shaderPaint = new Paint();
        matrix = new Matrix();
    }

    @Override
    public List<PropertyValuesHolder> createAnimators() {
        List<PropertyValuesHolder> result = new ArrayList<>();
        // Two 0-to-1 animations run together: one on a named property and one on the shared
        // progress property.
        result.add(PropertyValuesHolder.ofFloat(UnityPlayerActivity.adjustValue(""), 0, 1f));
        result.add(PropertyValuesHolder.ofFloat(Progress.progressProperty(), 0, 1f));
        return result;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        width = w;
        height = h;
        // Each gradient runs from transparent to white across one view width or height. draw()
        // moves it to the current edge with a translation matrix instead of rebuilding it every
        // frame.
        if (direction.equals(UnityPlayerActivity.adjustValue(""))) {
            gradient = new LinearGradient(width, 0, 0, 0, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP);
        } else if (direction.equals(UnityPlayerActivity.adjustValue(""))) {
            // This variant runs diagonally, from (-width, 0) to (0, height).
            gradient = new LinearGradient(-width, 0, 0, height, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP);
        } else if (direction.equals(UnityPlayerActivity.adjustValue(""))) {
            gradient = new LinearGradient(0, height, 0, 0, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP);
        } else if (direction.equals(UnityPlayerActivity.adjustValue(""))) {
            gradient = new LinearGradient(0, -height, 0, 0, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP);
        }
    }

    @Override
    public void parseParams() {
        // Defaults to an empty string, so direction is not null after parsing.
        direction = params.optString(UnityPlayerActivity.adjustValue(""), "");
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            if (component.getShimmerProgress() > 0) {
                // Both offsets scale with progress: for a 300x100 view at progress 0.5 they are
                // 150 and 50.
                int position = (int) (width * component.getShimmerProgress());
                int positionY = (int) (height * component.getShimmerProgress());
                // With CLEAR, everything drawn with paint erases pixels, so paint's color does not
                // matter.
                paint.setXfermode(xfermode);
                // Alpha is reset on every frame because the fade below lowers it.
                shaderPaint.setAlpha(255);

                // Clears from the left edge up to width - position, then draws the gradient over
                // the band from there to the right edge.
                if (direction.equals(UnityPlayerActivity.adjustValue(""))) {
                    canvas.drawRect(0, 0, width - position, height, paint);
                    matrix.setTranslate(width - position, 0);
                    gradient.setLocalMatrix(matrix);
                    shaderPaint.setShader(gradient);
                    // The band fades out during the last tenth of progress. At 0.95, alpha is
                    // (int) (255 - 242.25) = 12.
                    if (component.getShimmerProgress() <= 1 && component.getShimmerProgress() > 0.9f) {
                        shaderPaint.setAlpha((int) (255 - component.getShimmerProgress() * 255));
                    }
                    canvas.drawRect(width, height, width - position, 0, shaderPaint);
                    return;
                } else if (direction.equals(UnityPlayerActivity.adjustValue(""))) {
                    // Clears from position to the right edge and draws the gradient over the area
                    // from 0 to position.
                    canvas.drawRect(position, 0, width, height, paint);
                    matrix.setTranslate(position, height);
                    gradient.setLocalMatrix(matrix);
                    shaderPaint.setShader(gradient);
                    if (component.getShimmerProgress() <= 1 && component.getShimmerProgress() > 0.9f) {
                        shaderPaint.setAlpha((int) (255 - component.getShimmerProgress() * 255));
                    }
                    canvas.drawRect(0, 0, position, height, shaderPaint);
                } else if (direction.equals(UnityPlayerActivity.adjustValue(""))) {
                    // Clears the top of the view down to height - positionY and draws the band
                    // from there to the bottom.
                    canvas.drawRect(0, 0, width, height - positionY, paint);
                    matrix.setTranslate(0, height - positionY);
                    gradient.setLocalMatrix(matrix);
                    shaderPaint.setShader(gradient);
                    if (component.getShimmerProgress() <= 1 && component.getShimmerProgress() > 0.9f) {
                        shaderPaint.setAlpha((int) (255 - component.getShimmerProgress() * 255));
                    }
                    canvas.drawRect(width, height, 0, height - positionY, shaderPaint);
                } else if (direction.equals(UnityPlayerActivity.adjustValue(""))) {
                    // Clears from positionY down to the bottom and draws the band over the top
                    // area.
                    canvas.drawRect(0, positionY, width, height, paint);
                    matrix.setTranslate(0, positionY);
                    gradient.setLocalMatrix(matrix);
                    shaderPaint.setShader(gradient);
                    if (component.getShimmerProgress() <= 1 && component.getShimmerProgress() > 0.9f) {
                        shaderPaint.setAlpha((int) (255 - component.getShimmerProgress() * 255));
                    }
                    canvas.drawRect(0, 0, width, positionY, shaderPaint);
                }
            }
        } catch (Throwable ex) {
            // Errors are logged instead of being thrown out of draw().
            Log.e(UnityPlayerActivity.adjustValue(""), ex.getMessage());
        }
    }
}
