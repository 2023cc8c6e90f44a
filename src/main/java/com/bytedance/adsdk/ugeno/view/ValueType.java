/*
 * Maps each animatable value a template names to the view property prefix that its keyframes
 * animate. KeyframeBase looks the template name up with fromName and builds its values holder
 * under getPropertyPrefix. The two strings of an entry may therefore differ, as with "rotate" and
 * "rotation".
 */
package com.bytedance.adsdk.ugeno.view;

/** The view values a template animates: the name the template uses and the view property it drives. */
public enum ValueType {
    BACKGROUND_COLOR("backgroundColor", "backgroundColor"),
    TRANSLATE("translate", "translation"),
    TRANSLATE_X("translateX", "translationX"),
    TRANSLATE_Y("translateY", "translationY"),
    SCALE("scale", "scale"),
    SCALE_X("scaleX", "scaleX"),
    SCALE_Y("scaleY", "scaleY"),
    ROTATION("rotate", "rotation"),
    ROTATION_X("rotateX", "rotationX"),
    ROTATION_Y("rotateY", "rotationY"),
    ALPHA("alpha", "alpha"),
    BORDER_RADIUS("borderRadius", "borderRadius");

    private final String name;
    private final String propertyPrefix;

    ValueType(String name, String propertyPrefix) {
        this.name = name;
        this.propertyPrefix = propertyPrefix;
    }

    public String getName() {
        return name;
    }

    public String getPropertyPrefix() {
        return propertyPrefix;
    }

    /** The type a template name stands for, or null. */
    public static ValueType fromName(String name) {
        for (ValueType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return null;
    }
}
