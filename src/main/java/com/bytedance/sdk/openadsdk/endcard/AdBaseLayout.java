/*
 * A FrameLayout base whose constructor calls the abstract initViews. A subclass builds its view
 * tree there with the protected factories for the media layers, logo, icon, name, description text
 * and action button. The protected fields hold views that the subclass assigns, because this class
 * never sets them. Since initViews runs during construction, a subclass's own constructor body and
 * field initializers have not yet run when it is called.
 */
package com.bytedance.sdk.openadsdk.endcard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import com.bytedance.sdk.openadsdk.core.rtl.RtlTextView;
import com.bytedance.sdk.openadsdk.core.widget.AdIconView;
import com.bytedance.sdk.openadsdk.core.widget.PAGLogoView;

/**
 * Base of the ad layouts built in code: the subclass builds its tree in initViews from these factories, and a
 * renderer fills the views by their ids: two full-size media layers, icon, name, description and action button.
 */
public abstract class AdBaseLayout extends FrameLayout {
    protected View mediaView;
    protected View mediaOverlayView;
    protected AdIconView iconView;
    protected RtlTextView nameView;
    protected RtlTextView actionButton;

    public AdBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The overridable call runs before the subclass's field initializers. A subclass field
        // that is assigned in initViews must therefore have no initializer of its own, or that
        // initializer would overwrite the value once super returns.
        initViews(context);
    }

    protected abstract void initViews(Context context);

    /** First media layer (image or video). */
    protected View createMediaView(Context context) {
        return new FrameLayout(context);
    }

    /** Second media layer, over the first. */
    protected View createMediaOverlayView(Context context) {
        return new FrameLayout(context);
    }

    protected PAGLogoView createLogoView(Context context) {
        return new PAGLogoView(context);
    }

    protected AdIconView createIconView(Context context) {
        return new AdIconView(context);
    }

    protected RtlTextView createNameView(Context context) {
        // A single line cut with an ellipsis at the end, at 16sp, larger than the 12sp description
        // text.
        RtlTextView name = new RtlTextView(context);
        name.setSingleLine();
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return name;
    }

    protected RtlTextView createTextView(Context context) {
        // Wraps to at most two lines and then ellipsizes at the end. The text size is 12sp.
        RtlTextView text = new RtlTextView(context);
        text.setMaxLines(2);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return text;
    }

    /** The action button. */
    protected RtlTextView createActionButton(Context context) {
        // Sets centered white single-line text only. No background or text size is set here, so
        // the caller sets these.
        RtlTextView button = new RtlTextView(context);
        button.setGravity(Gravity.CENTER);
        button.setSingleLine();
        button.setTextColor(Color.WHITE);
        return button;
    }
}
