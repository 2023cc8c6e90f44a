package com.bytedance.sdk.component.adexpress.dynamic.template;

import com.bytedance.sdk.component.adexpress.dynamic.mc.enB;

/** A template node being rendered: RDh() is its element, whose kU() is the element's style model. */
public class VN {
    private final Kjv element;

    public VN(enB style) {
        element = new Kjv(style);
    }

    public Kjv RDh() {
        return element;
    }

    public static class Kjv {
        private final enB style;

        Kjv(enB style) {
            this.style = style;
        }

        public enB kU() {
            return style;
        }
    }
}
