/*
 * Constants only: each code-built view gets one id from this list. Names such as ICON_VIEW and the
 * hMq fields are aliases holding the same number, so any alias finds the same view.
 */
package com.bytedance.sdk.openadsdk.utils;

/** Fixed ids of the views that the ad layouts build in code (range 0x1F00xxxx, beside the layouts' own 0x1F00001E). */
public class ViewIds {
    /** First and second full-size media layer of an ad card. */
    public static final int MEDIA_VIEW = 0x1F000001;
    /**
     * Every id here must stay distinct from the others and from the layouts' own ids; when two
     * views in one hierarchy share an id, findViewById returns only the first one it reaches.
     */
    public static final int MEDIA_OVERLAY_VIEW = 0x1F000002;
    public static final int iconId = 0x1F000003;
    public static final int titleId = 0x1F000004;
    public static final int descriptionId = 0x1F000005;
    public static final int buttonId = 0x1F000006;
    /** The ad card's icon, name and action view are the icon, title and button that taps are routed by. */
    public static final int ICON_VIEW = iconId;
    public static final int NAME_VIEW = titleId;
    public static final int ACTION_VIEW = buttonId;
    /**
     * The ids are consecutive; a new one would take the next value after infoBar, as long as that
     * value doesn't match an id the layouts already use.
     */
    public static final int videoContainer = 0x1F000007;
    public static final int coverStack = 0x1F000008;
    public static final int endCoverWrap = 0x1F000009;
    public static final int endCoverImage = 0x1F00000A;
    public static final int bannerLayout = 0x1F00000B;
    public static final int bannerContent = 0x1F00000C;
    public static final int smallImage = 0x1F00000D;
    public static final int webView = 0x1F00000E;
    public static final int overlay = 0x1F00000F;
    public static final int bottomBar = 0x1F000010;
    public static final int mainContent = 0x1F000011;
    public static final int mediaImage = 0x1F000012;
    public static final int loading = 0x1F000013;
    public static final int centerImage = 0x1F000014;
    public static final int panel = 0x1F000015;
    public static final int panelBackground = 0x1F000016;
    public static final int panelContainer = 0x1F000017;
    public static final int panelIcon = 0x1F000018;
    public static final int panelLetter = 0x1F000019;
    public static final int panelTitle = 0x1F00001A;
    public static final int panelButton = 0x1F00001B;
    public static final int infoBar = 0x1F00001C;
}
