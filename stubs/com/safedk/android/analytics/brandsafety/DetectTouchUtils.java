package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import android.view.View;

/** Stand-in for the build-time instrumentation's touch hook: the app's views call it from dispatchTouchEvent; it records nothing. */
public class DetectTouchUtils {
    public static void viewOnTouch(String sdk, View view, MotionEvent event) {
    }
}
