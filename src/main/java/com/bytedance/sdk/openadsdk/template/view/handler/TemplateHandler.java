/*
 * Holds one template view until release detaches it from its parent and drops it; after that
 * getView returns null and further releases do nothing.
 */
package com.bytedance.sdk.openadsdk.template.view.handler;

import android.view.View;
import android.view.ViewGroup;

/** An ad template shown in a host: its view, released when the screen goes. */
public class TemplateHandler {
    private View view;

    TemplateHandler(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void release() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
