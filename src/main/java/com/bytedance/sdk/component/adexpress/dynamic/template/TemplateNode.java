/*
 * Ties a style model to a node. The constructor wraps the given style in one Element, getElement
 * returns that same Element for the node's lifetime, and its getStyle returns the style as given.
 */
package com.bytedance.sdk.component.adexpress.dynamic.template;

import com.bytedance.sdk.component.adexpress.dynamic.mc.enB;

/** A template node being rendered: getElement() is its element, whose getStyle() is the element's style model. */
public class TemplateNode {
    private final Element element;

    public TemplateNode(enB style) {
        element = new Element(style);
    }

    public Element getElement() {
        return element;
    }

    public static class Element {
        private final enB style;

        Element(enB style) {
            this.style = style;
        }

        public enB getStyle() {
            return style;
        }
    }
}
