/*
 * Constants that VastVideoParser uses when reading icon resources: the kind of creative, the
 * element its content came from, and the lower-case MIME types that decide whether a static
 * resource's content is read and counted as an image.
 */
package com.bytedance.sdk.openadsdk.core.hLn.GNk;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/** Kinds and types of the resources of icons and cards. */
public class VastResource {
    /**
     * parseIcon gives NONE to iframe and HTML resources and IMAGE to image types. It gives
     * JAVASCRIPT to every other static resource, even one whose type is in neither set.
     */
    public enum CreativeType { NONE, IMAGE, JAVASCRIPT }

    public enum Type { STATIC_RESOURCE, HTML_RESOURCE, IFRAME_RESOURCE }

    /** Image types a static resource may have. */
    public static final Collection<String> IMAGE_TYPES = new HashSet<>(Arrays.asList("image/jpeg", "image/jpg", "image/png", "image/gif", "image/bmp", "image/webp"));
    /** Script types a static resource may have. */
    public static final Collection<String> SCRIPT_TYPES = new HashSet<>(Arrays.asList("application/javascript", "application/x-javascript", "text/javascript"));
}
