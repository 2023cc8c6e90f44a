/*
 * Both null and "" count as an unset render tag.
 */
package com.bytedance.sdk.component.adexpress.mc;

import android.text.TextUtils;

public class enB {
    /** True when the render tag is set. */
    public static boolean Yhp(String tag) {
        return !TextUtils.isEmpty(tag);
    }
}
