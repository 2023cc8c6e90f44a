/*
 * BASE_URI ends in a slash so a route can be appended directly; SpFileResolver appends "sp" to
 * form the preferences route.
 */
package com.bytedance.sdk.openadsdk.multipro;

/** Address of the ad SDK's content provider (MultiProcessProvider), through which other processes reach the main one. */
public class ProviderAuthority {
    public static final String AUTHORITY = "app.start.openads.provider";
    public static final String BASE_URI = "content://" + AUTHORITY + "/";
}
