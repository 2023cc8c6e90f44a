package com.mbridge.msdk.splash.view.nativeview;

/** Told when the splash image has loaded (a) or failed (b). */
public interface a_2 {
    void a();

    void b();
}
