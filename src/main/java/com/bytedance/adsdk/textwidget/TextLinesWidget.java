/*
 * Renders a text layer as a horizontal row of TextViews, one per segment of the layer's
 * TextLayoutInfo, and paints that view tree onto a Canvas. The constructor builds a root
 * LinearLayout holding one bottom-aligned wrapper row and binds each segment's slice of text,
 * color, size and baseline margin. It then lays the tree out at the layer size scaled by screen
 * density. On each draw, updateAlpha re-resolves the text, rebinds the same TextViews, reattaches
 * them with the current alpha and lays them out again before drawing under the given matrix.
 * Without layout info or segments no tree is built and drawing falls back to the superclass.
 */
package com.bytedance.adsdk.textwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.adsdk.animation.RenderContext;
import com.bytedance.adsdk.animation.TextLayoutInfo;
import com.bytedance.adsdk.animation.TextResolver;
import com.bytedance.adsdk.animation.utils.DensityHelper;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class TextLinesWidget extends DynamicWidget {

    /**
     * Takes precedence over the resolver's text in resolveSegmentTexts; it is still null during
     * the constructor, so a value set later first shows up on the next draw.
     */
    private String customText;

    /**
     * Stays null when there is no layout info or no segments, which draw uses to fall back to the
     * superclass.
     */
    private LinearLayout rootLayout;

    /**
     * Shared template whose bottomMargin is overwritten per segment; each child gets a copy, so
     * later changes do not move views already added.
     */
    private final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    );

    /**
     * Reused buffer returned by resolveSegmentTexts, cleared on each call.
     */
    private final List<String> segmentTexts = new ArrayList<>();

    /**
     * Holds the TextViews between detaching them from the wrapper and adding them back in
     * updateAlpha.
     */
    private final List<TextView> textViews = new ArrayList<>();

    public TextLinesWidget(RenderContext renderContext, LayerInfo layerInfo, Context context) {
        super(renderContext, layerInfo);

        if (textLayoutInfo == null) {
            return;
        }

        List<TextLayoutInfo.TextSegment> textSegments = textLayoutInfo.getSegments();
        if (textSegments == null || textSegments.size() <= 0) {
            return;
        }

        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The first segment's align setting decides the alignment of the whole row.
        TextLayoutInfo.TextSegment alignSegment = textSegments.get(0);
        applyAlignment(alignSegment.align);

        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(LinearLayout.HORIZONTAL);
        wrapper.setGravity(Gravity.BOTTOM);
        rootLayout.addView(wrapper);

        List<String> segmentTexts = resolveSegmentTexts();

        for (int i = 0; i < textSegments.size(); i++) {
            TextLayoutInfo.TextSegment textSegment = textSegments.get(i);
            TextView textView = new TextView(context);

            // When the resolved list is null or shorter than the segment list, the segment gets
            // the value from adjustValue instead.
            bindSegment(textView, textSegment, segmentTexts != null && i < segmentTexts.size() ? segmentTexts.get(i) : UnityPlayerActivity.adjustValue(""));

            // A nonzero baselineOffset becomes a bottom margin in pixels, raising that view above
            // the wrapper's bottom edge.
            if(textSegment.baselineOffset != 0) {
                itemParams.bottomMargin = (int) (textSegment.baselineOffset * DensityHelper.getDensity());
                wrapper.addView(textView, new LinearLayout.LayoutParams(itemParams));
            } else {
                wrapper.addView(textView);
            }

        }

        float density = DensityHelper.getDensity();
        int width = (int) (textLayoutInfo.getWidth() * density);
        int height = (int) (textLayoutInfo.getHeight() * density);

        layoutAndMeasure(rootLayout, width, height);
    }

    /**
     * Lays out once at the requested size, measures with EXACTLY specs of that size, then lays out
     * again at the measured size so children get positions.
     */
    private static void layoutAndMeasure(View view, int width, int height) {
        view.layout(0, 0, width, height);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a color string it cannot parse, so a bad
     * segment color fails the whole bind; text size uses TextView's default sp unit.
     */
    private void bindSegment(TextView textView, TextLayoutInfo.TextSegment textSegment, String segmentText) {
        if (!TextUtils.isEmpty(segmentText)) {
            textView.setText(segmentText);
        } else {
            textView.setText(UnityPlayerActivity.adjustValue(""));
        }

        if (!TextUtils.isEmpty(textSegment.textColor)) {
            textView.setTextColor(Color.parseColor(textSegment.textColor));
        }

        if (!TextUtils.isEmpty(textSegment.backgroundColor)) {
            textView.setBackgroundColor(Color.parseColor(textSegment.backgroundColor));
        }

        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(textSegment.textSize);
    }

    /**
     * Cuts the source text into one string per segment, reading start as an offset and length as a
     * character count, so substring runs from begin to begin plus length.
     */
    private List<String> resolveSegmentTexts() {
        if (textLayoutInfo == null || renderContext == null) {
            return null;
        }

        TextResolver textResolver = renderContext.getTextResolver();
        if (textResolver == null) {
            return null;
        }

        String textId = textLayoutInfo.getTextKey();
        if (TextUtils.isEmpty(textId) && TextUtils.isEmpty(customText)) {
            return null;
        }

        List<TextLayoutInfo.TextSegment> textSegments = textLayoutInfo.getSegments();
        if (textSegments == null) {
            return null;
        }

        // Example: text of 10 chars, start 5, length 3 gives chars 5 to 8; start -3 becomes 7, and
        // 7 plus 3 is not over 10, so the last 3 chars are taken.
        String text = customText;
        if (TextUtils.isEmpty(text)) {
            text = textResolver.getText(textId);
        }

        if (TextUtils.isEmpty(text)) {
            return null;
        }

        int textCount = text.length();
        segmentTexts.clear();
        for (int i = 0; i < textSegments.size(); i++) {
            TextLayoutInfo.TextSegment textSegment = textSegments.get(i);
            int begin = textSegment.start;
            int end = textSegment.length;

            // Negative values are counted from the end of the text.
            if (begin < 0) {
                begin = Math.max(begin + textCount, 0);
            }
            if (end < 0) {
                end = Math.max(end + textCount, 0);
            }

            // A range running past the end of the text yields the adjustValue value instead of
            // throwing from substring.
            if (begin + end > textCount) {
                segmentTexts.add(UnityPlayerActivity.adjustValue(""));
            } else {
                // A single segment without a range takes the whole text.
                if (textSegments.size() == 1 && begin == 0 && end == 0) {
                    end = textCount;
                }
                // begin and end are both at least 0 and their sum is at most textCount here, so
                // the substring bounds are valid.
                segmentTexts.add(text.substring(begin, end + begin));
            }
        }
        return segmentTexts;
    }

    /**
     * Empty alignment and any value matching neither comparison both center the row.
     */
    private void applyAlignment(String textAlign) {

        if (TextUtils.isEmpty(textAlign)) {
            rootLayout.setGravity(Gravity.CENTER);
            return;
        }

        if (textAlign.equals(UnityPlayerActivity.adjustValue(""))) {
            rootLayout.setGravity(Gravity.LEFT);
        } else if (textAlign.equals(UnityPlayerActivity.adjustValue(""))) {
            rootLayout.setGravity(Gravity.RIGHT);
        } else {
            rootLayout.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Only stores the text; it takes effect when resolveSegmentTexts next runs, which happens in
     * every draw.
     */
    public void setCustomText(String text) {
        this.customText = text;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int parentAlpha) {
        if (rootLayout == null) {
            super.draw(canvas, matrix, parentAlpha);
            return;
        }

        canvas.save();
        canvas.concat(matrix);

        // The alpha is set from parentAlpha first, so getAlpha on the next line reads the updated
        // value.
        applyAlpha(parentAlpha);

        updateAlpha(getAlpha());

        rootLayout.draw(canvas);

        canvas.restore();
    }

    // Rebinds the segment texts and rebuilds the layout with the given alpha.
    private void updateAlpha(float alpha) {

        if (textLayoutInfo == null) {
            return;
        }

        List<TextLayoutInfo.TextSegment> textSegments = textLayoutInfo.getSegments();
        if (textSegments == null || textSegments.size() <= 0) {
            return;
        }

        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        applyAlignment(textSegments.get(0).align);

        if (rootLayout.getChildCount() <= 0) {
            return;
        }

        // The wrapper is detached and rebuilt here so the TextViews from the constructor are
        // reused rather than recreated each frame.
        LinearLayout wrapper = (LinearLayout) rootLayout.getChildAt(0);
        wrapper.setOrientation(LinearLayout.HORIZONTAL);
        wrapper.setGravity(Gravity.BOTTOM);
        rootLayout.removeAllViews();

        if (wrapper.getChildCount() != textSegments.size()) {
            return;
        }

        List<String> segmentTexts = resolveSegmentTexts();
        textViews.clear();
        for (int i = 0; i < textSegments.size(); i++) {
            TextLayoutInfo.TextSegment textSegment = textSegments.get(i);
            TextView textView = (TextView) wrapper.getChildAt(i);
            textViews.add(textView);

            bindSegment(textView, textSegment, segmentTexts != null && i < segmentTexts.size() ? segmentTexts.get(i) : UnityPlayerActivity.adjustValue(""));
        }

        // Views are re-added after rebinding so each gets fresh layout params holding its current
        // baseline margin.
        wrapper.removeAllViews();

        for (int i = 0; i < textSegments.size(); i++) {

            TextLayoutInfo.TextSegment textSegment = textSegments.get(i);
            TextView textView = textViews.get(i);
            textView.setAlpha(alpha);
            wrapper.setAlpha(alpha);

            if(textSegment.baselineOffset != 0) {
                itemParams.bottomMargin = (int) (textSegment.baselineOffset * DensityHelper.getDensity());
                wrapper.addView(textView, new LinearLayout.LayoutParams(itemParams));
            } else {
                wrapper.addView(textView);
            }
        }
        rootLayout.setAlpha(alpha);
        rootLayout.addView(wrapper);

        // Same density scaling as the constructor, so the redrawn tree keeps the layer's size in
        // pixels.
        float density = DensityHelper.getDensity();
        int width = (int) (textLayoutInfo.getWidth() * density);
        int height = (int) (textLayoutInfo.getHeight() * density);

        layoutAndMeasure(rootLayout, width, height);
    }
}
