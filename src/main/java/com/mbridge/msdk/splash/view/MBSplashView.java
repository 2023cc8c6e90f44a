/*
 * Splash container that keeps three independent readiness flags, one per resource kind. Loaders
 * set them, for example the H5 loader sets the page flag when its page finishes, and clearResState
 * resets all three together. The flags are plain fields with no synchronization.
 */
package com.mbridge.msdk.splash.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The splash ad's container; it records which of the ad's resources (video, H5 page, image) are ready. */
public class MBSplashView extends FrameLayout {
    private boolean videoReady;
    private boolean h5Ready;
    private boolean imageReady;

    public MBSplashView(Context context) {
        super(context);
    }

    public boolean isVideoReady() {
        return videoReady;
    }

    public void setVideoReady(boolean videoReady) {
        this.videoReady = videoReady;
    }

    public boolean isH5Ready() {
        return h5Ready;
    }

    public void setH5Ready(boolean h5Ready) {
        this.h5Ready = h5Ready;
    }

    public boolean isImageReady() {
        return imageReady;
    }

    public void setImageReady(boolean imageReady) {
        this.imageReady = imageReady;
    }

    /**
     * Resets every flag to false, so a reused view reports nothing ready until each loader sets
     * its flag again.
     */
    public void clearResState() {
        videoReady = false;
        h5Ready = false;
        imageReady = false;
    }
}
