/*
 * Gathers device, system, network and app facts as plain values for requests, mostly from
 * android.os.Build, display metrics, system services and the package manager. Methods without a
 * context argument use ControllerManager's context, which is null before the start; most then fall
 * back to 0 or "" rather than throwing. Every call reads the value afresh, and nothing is cached.
 */
package com.mbridge.msdk.foundation.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;

import org.json.JSONObject;

import java.util.Locale;

/** Device, system and app facts that go into requests. */
public class DeviceUtil {
    private static Context context() {
        return ControllerManager.getInstance().getContext();
    }

    private static PackageInfo packageInfo() {
        // Any failure, including a null context or an unknown package, gives null, so callers fall
        // back to 0 or "".
        try {
            Context c = context();
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsType(Context context) {
        return "android";
    }

    public static String getPhoneModel(Context context) {
        return Build.MODEL;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        // getLongVersionCode joins versionCodeMajor and versionCode, and the int cast keeps the
        // low 32 bits, which are versionCode. It needs API level 28 or higher.
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    // Screen width, screen height and density of the device, and the OS level of the build.
    public static int getDeviceCode() {
        // Read from Resources.getSystem(), so this works without a context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getContextCode(Context context) {
        // Unlike getDeviceCode, this reads the given context's metrics and gives 0 for a null
        // context.
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getSystemCode() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    public static int getBuildCode() {
        return Build.VERSION.SDK_INT;
    }

    public static int getCodeFor(int source) {
        return source;
    }

    public static String getContextName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getContextLabel(Context context) {
        return context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getInstalledList() {
        return "";
    }

    public static int getOrientation(Context context) {
        // A null context gives ORIENTATION_UNDEFINED (0).
        return context == null ? Configuration.ORIENTATION_UNDEFINED : context.getResources().getConfiguration().orientation;
    }

    public static int getOrientationSource(Context context) {
        return getOrientation(context);
    }

    public static String resolveOrientation(int source, Context context) {
        return String.valueOf(source);
    }

    public static String getOrientationString() {
        // Anything but landscape, including an undefined orientation, reports "portrait".
        return getOrientation(context()) == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
    }

    public static int getAuth(Context context, int orientation) {
        return context == null ? 0 : 1;
    }

    // An optional SDK level; -1 when the host names none.
    public static int getSdkVersion() {
        return -1;
    }

    // An optional extra value; 0 when the host names none.
    public static int getExtraValue() {
        return 0;
    }

    public static String getLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemLanguage(Context context) {
        return Locale.getDefault().toString();
    }

    public static String getIpc() {
        return "";
    }

    public static String getMac() {
        return "";
    }

    public static String getDeviceId() {
        Context c = context();
        // Returns ANDROID_ID, or "" when there is no context or the setting is null.
        String id = c == null ? null : Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getTotalMemory() {
        Context c = context();
        if (c == null) return "";
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Total RAM in bytes, as a decimal string.
        return String.valueOf(info.totalMem);
    }

    public static String getTotalStorage() {
        try {
            // Total size in bytes of the data partition; any failure gives "".
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return String.valueOf(stat.getTotalBytes());
        } catch (Exception e) {
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getSdkInfo(Context context, String unitId) {
        return SystemUtil.getSdkVersion();
    }

    // 0 none, 1 mobile, 9 wifi (the ConnectivityManager type + 1 would be ambiguous; the SDK keeps these three).
    public static int getNetworkType(Context context) {
        try {
            // A null context throws inside the try and yields 0, the same as no connection.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) return 0;
            // Example: a connected Wi-Fi network gives 9; a connected cellular or Ethernet network
            // gives 1.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? 9 : 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getNetworkName(Context context, int networkType) {
        // Inverse of getNetworkType: 9 gives "wifi", 0 gives "", and any other code gives
        // "mobile".
        return networkType == 9 ? "wifi" : networkType == 0 ? "" : "mobile";
    }

    public static String getUserAgent() {
        try {
            // Throwable is caught because getDefaultUserAgent can fail with an Error as well as an
            // exception. The JVM's http.agent property is then used, or "" when it is unset.
            return WebSettings.getDefaultUserAgent(context());
        } catch (Throwable t) {
            String ua = System.getProperty("http.agent");
            return ua == null ? "" : ua;
        }
    }

    public static String getAppInfo() {
        // Example: package "com.example.app" at version "1.2" gives "com.example.app/1.2". A null
        // versionName gives "com.example.app/null".
        return getContextName(context()) + "/" + getVersionName();
    }

    public static boolean hasRtinsType(CampaignEx campaignEx) {
        // A null campaign counts as having no rtins type.
        return campaignEx != null && campaignEx.getRtinsType() != 0;
    }

    // A server reply is usable when it is present and not empty.
    public static boolean isValid(JSONObject data) {
        // Example: {} is not valid, {"a":1} is.
        return data != null && data.length() > 0;
    }
}
