package com.bytedance.sdk.openadsdk.core.hLn.GNk;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/** Kinds and types of the resources of icons and cards. */
public class Kjv {
    public enum Kjv_2 { NONE, IMAGE, JAVASCRIPT }

    public enum Yhp { STATIC_RESOURCE, HTML_RESOURCE, IFRAME_RESOURCE }

    /** Image types a static resource may have. */
    public static final Collection<String> Kjv_4 = new HashSet<>(Arrays.asList("image/jpeg", "image/jpg", "image/png", "image/gif", "image/bmp", "image/webp"));
    /** Script types a static resource may have. */
    public static final Collection<String> Yhp_3 = new HashSet<>(Arrays.asList("application/javascript", "application/x-javascript", "text/javascript"));
}
