/*
 * Each field is a compile-time constant equal to a ViewIds field, so both names find the same
 * view. Such constants are copied into the classes that read them, so changing a ViewIds value
 * needs those classes rebuilt as well.
 */
package com.bytedance.sdk.openadsdk.utils;

/** The view ids of ViewIds under the short names the Yy ad layouts use. */
public class hMq {
    public static final int IR = ViewIds.MEDIA_VIEW;
    public static final int CW = ViewIds.MEDIA_OVERLAY_VIEW;
    public static final int UdE = ViewIds.iconId;
    public static final int NXF = ViewIds.titleId;
    public static final int LQ = ViewIds.descriptionId;
    public static final int VLj = ViewIds.buttonId;
    /**
     * Not every ViewIds id has a name here; an id without one is reached only through ViewIds.
     */
    public static final int OO = ViewIds.bottomBar;
    public static final int Tc = ViewIds.mainContent;
    public static final int kfn = ViewIds.mediaImage;
    public static final int rk = ViewIds.loading;
    public static final int RkT = ViewIds.centerImage;
    public static final int zQN = ViewIds.panel;
    public static final int ZHc = ViewIds.panelBackground;
    public static final int WAf = ViewIds.panelContainer;
    public static final int HB = ViewIds.panelIcon;
    public static final int jo = ViewIds.panelLetter;
    public static final int jar = ViewIds.panelTitle;
    public static final int bxE = ViewIds.panelButton;
    public static final int zln = ViewIds.infoBar;
}
