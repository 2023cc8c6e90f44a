package com.mbridge.msdk.mbbanner.common.util;

/** Holds the banner helper that BidLoader reaches by reflection, under a method name that is hidden. */
public class BannerUtils {
}
