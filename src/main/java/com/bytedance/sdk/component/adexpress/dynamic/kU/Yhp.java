package com.bytedance.sdk.component.adexpress.dynamic.kU;

/** Sizes of dynamic elements. */
public class Yhp {
    /** A width (Kjv) and height (Yhp) in dp. */
    public static class GNk {
        public float Kjv;
        public float Yhp;

        public GNk() {
        }

        public GNk(float width, float height) {
            Kjv = width;
            Yhp = height;
        }
    }
}
