/*
 * Single-method interface, so a constructor reference such as ProgressHandler::new fits.
 */
package com.bytedance.adsdk.ugeno.mc;

import android.content.Context;

import com.bytedance.adsdk.ugeno.mc.mc.Kjv;

/** Creates the handler of one event type. */
public interface HandlerFactory {
    Kjv create(Context context);
}
