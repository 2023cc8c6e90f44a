/*
 * Two callbacks for the splash image load: onLoaded on success, onFailed otherwise.
 */
package com.mbridge.msdk.splash.view.nativeview;

/** Told when the splash image has loaded or failed. */
public interface ImageLoadListener {
    void onLoaded();

    void onFailed();
}
