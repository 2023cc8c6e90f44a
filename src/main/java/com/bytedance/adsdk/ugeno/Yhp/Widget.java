/*
 * A node of the template tree holding its view, parent link, children and two attribute maps.
 * Attributes take effect in steps: setAttribute only stages a value, getAttribute sees it after
 * applyAttributes, and relayout then asks the view to measure and redraw. addChild sets the parent
 * link that findRoot follows.
 */
package com.bytedance.adsdk.ugeno.Yhp;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A widget node of a template: its tag, attributes, view and child nodes. */
public class Widget {
    private final String tag;
    private final View view;
    private final Map<String, String> attributes = new HashMap<>();
    /**
     * A later setAttribute on the same name overwrites the staged value before it is applied.
     */
    private final Map<String, String> pending = new HashMap<>();
    private final List<Widget> children = new ArrayList<>();
    private Widget parent;

    public Widget(String tag, View view) {
        this.tag = tag;
        this.view = view;
    }

    public void addChild(Widget child) {
        child.parent = this;
        children.add(child);
    }

    /** Sets an attribute; it takes effect with applyAttributes(). */
    public void setAttribute(String name, String value) {
        pending.put(name, value);
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    /** Applies the attributes set since the last call. */
    public void applyAttributes() {
        // Staged values overwrite applied ones of the same name; clearing keeps a second call from
        // applying them again.
        attributes.putAll(pending);
        pending.clear();
    }

    /** Lays the widget's view out again with its new attributes. */
    public void relayout() {
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    /** The root of the tree that node belongs to. */
    public Widget findRoot(Widget node) {
        // Walks up from node, not from this; a null node gives null.
        Widget root = node;
        while (root != null && root.parent != null) {
            root = root.parent;
        }
        return root;
    }

    /** This node or the first node below it with the tag, or null. */
    public Widget findByTag(String tag) {
        // Pre-order depth-first: this node, then each child's whole subtree in insertion order; a
        // null tag never matches.
        if (this.tag != null && this.tag.equals(tag)) {
            return this;
        }
        for (Widget child : children) {
            Widget found = child.findByTag(tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
