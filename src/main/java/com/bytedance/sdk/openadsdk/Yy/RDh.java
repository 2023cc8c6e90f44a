/*
 * Abstract base for ad layouts built on AdBaseLayout. Its initViews hook passes straight to the
 * subclass's Kjv(Context), which builds the tree. The short-named protected factories each forward
 * to one AdBaseLayout create method, and the protected fields are slots a subclass can keep its
 * views in.
 */
package com.bytedance.sdk.openadsdk.Yy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.bytedance.sdk.openadsdk.core.rtl.RtlTextView;
import com.bytedance.sdk.openadsdk.core.widget.AdIconView;
import com.bytedance.sdk.openadsdk.core.widget.PAGLogoView;
import com.bytedance.sdk.openadsdk.endcard.AdBaseLayout;

/** Base of the ad layouts: the subclass builds its view tree in Kjv(Context). */
public abstract class RDh extends AdBaseLayout {
    protected View Kjv;
    protected View Yhp;
    protected AdIconView GNk;
    protected RtlTextView mc;
    protected RtlTextView kU;
    protected RtlTextView enB;

    public RDh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context) {
        Kjv(context);
    }

    protected abstract void Kjv(Context context);

    /**
     * Because every factory forwards one-to-one, overriding one of them changes that part for
     * every layout built on this base.
     */
    protected View kU(Context context) {
        return createMediaView(context);
    }

    protected View enB(Context context) {
        return createMediaOverlayView(context);
    }

    protected AdIconView fWG(Context context) {
        return createIconView(context);
    }

    /** Title. */
    protected RtlTextView Yhp(Context context) {
        return createNameView(context);
    }

    /** Description. */
    protected RtlTextView GNk(Context context) {
        return createTextView(context);
    }

    /** Action button. */
    protected RtlTextView mc(Context context) {
        return createActionButton(context);
    }

    /**
     * Forwards to createLogoView; as with the other factories, the caller decides where the
     * returned view goes.
     */
    protected PAGLogoView VN(Context context) {
        return createLogoView(context);
    }
}
