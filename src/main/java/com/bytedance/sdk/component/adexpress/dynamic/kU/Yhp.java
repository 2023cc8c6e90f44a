package com.bytedance.sdk.component.adexpress.dynamic.kU;

/** Sizes of dynamic elements. */
public class Yhp {
    /** A width and height in dp. */
    public static class GNk {
        public float width;
        public float height;

        public GNk() {
        }

        public GNk(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }
}
