package com.bytedance.sdk.component.image.load;

/** Ends a load quietly. */
public class FinishHandler extends BaseImageHandler {
}
