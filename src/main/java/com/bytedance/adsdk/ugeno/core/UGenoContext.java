/*
 * Reads a widget's state straight from its View, so each getter returns the live value at call
 * time, which keyframe animations take as their start. The three progress values live here
 * instead, and each setter invalidates the view so its drawing reads the new value.
 */
package com.bytedance.adsdk.ugeno.core;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/** A template widget's view, its current values (start points of its keyframe animations) and its effect progress. */
public class UGenoContext {
    private final View view;
    /**
     * All start at 0 and change only through their setters.
     */
    private float rippleProgress, shimmerProgress, animationProgress;
    public UGenoContext(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public int getBackgroundColor() {
        Drawable background = view.getBackground();
        // Only a ColorDrawable has a single colour; any other background, or none, gives 0, fully
        // transparent.
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
    }

    public float getScaleX() {
        return view.getScaleX();
    }

    public float getScaleY() {
        return view.getScaleY();
    }

    public float getRotation() {
        return view.getRotation();
    }

    public float getRotationX() {
        return view.getRotationX();
    }

    public float getRotationY() {
        return view.getRotationY();
    }

    /**
     * The view's translation, its offset from its laid-out position.
     */
    public float getTranslateX() {
        return view.getTranslationX();
    }

    public float getTranslateY() {
        return view.getTranslationY();
    }

    public float getAlpha() {
        return view.getAlpha();
    }

    /** A plain view has square corners. */
    public float getBorderRadius() {
        return 0f;
    }

    public float getRippleProgress() {
        return rippleProgress;
    }

    /**
     * invalidate() must run on the main thread, so the progress setters belong there too.
     */
    public void setRippleProgress(float progress) {
        rippleProgress = progress;
        view.invalidate();
    }

    public float getShimmerProgress() {
        return shimmerProgress;
    }

    public void setShimmerProgress(float progress) {
        shimmerProgress = progress;
        view.invalidate();
    }

    public float getAnimationProgress() {
        return animationProgress;
    }

    public void setAnimationProgress(float progress) {
        animationProgress = progress;
        view.invalidate();
    }
}
