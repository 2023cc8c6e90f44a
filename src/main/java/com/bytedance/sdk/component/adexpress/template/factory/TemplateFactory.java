/*
 * Looks template ids up in a private preferences file and reads it on every call. getTemplateInfo
 * returns null when there is no app context, when the id is null or when the id has no stored URL;
 * otherwise it returns a new TemplateInfo of the id and URL.
 */
package com.bytedance.sdk.component.adexpress.template.factory;

import android.content.Context;
import com.bytedance.sdk.component.adexpress.template.model.TemplateInfo;
import com.bytedance.sdk.openadsdk.core.AppContext;

/** The templates known on the device, by id (preferences file "openadsdk_templates": id to URL). */
public class TemplateFactory {
    static final String FILE = "openadsdk_templates";

    public static TemplateInfo getTemplateInfo(String id) {
        Context context = AppContext.getContext();
        if (context == null || id == null) {
            return null;
        }
        String url = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(id, null);
        return url == null ? null : new TemplateInfo(id, url);
    }
}
