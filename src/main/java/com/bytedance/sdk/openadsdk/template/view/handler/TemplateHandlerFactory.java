/*
 * Builds a TemplateHandler around a new AdCardLayout for the host context, or returns null when
 * the host or the ad is missing; the slot id does not change the result.
 */
package com.bytedance.sdk.openadsdk.template.view.handler;

import android.content.Context;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.endcard.AdCardLayout;

/** Makes the template of an ad in a host: the ad card layout; none without a host or an ad. */
public class TemplateHandlerFactory {
    public static TemplateHandler create(Context host, AdInfo adInfo, String slotId) {
        if (host == null || adInfo == null) {
            return null;
        }
        return new TemplateHandler(new AdCardLayout(host));
    }
}
