package com.bytedance.sdk.component.image;

/** Options of a load. A load given options reports its failures; one without them just finishes. */
public class ImageOptions {
}
