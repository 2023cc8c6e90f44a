/*
 * Reports connectivity from ConnectivityManager's active network: whether one is available, and a
 * type name. detectNetworkType classifies the network as wifi, or as mobile refined by
 * TelephonyManager's subtype, and typeToName maps the result to a string. No manager or no
 * available network yields NONE, while any exception yields MOBILE. isNetworkAvailable repeats the
 * same active-network check and returns false on any error.
 */
package com.ralnevan.insight.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralnevan.insight.upload.NetworkModel;

public final class NetworkUtils {

    /**
     * 获取当前的网络类型
     */
    public static String getNetworkTypeName(Context context) {
        return typeToName(detectNetworkType(context));
    }

    private static String typeToName(NetworkModel.NetworkType networkType) {
        String netName = "";
        try {
            // Only WIFI and MOBILE produce non-empty names; every other type, NONE included,
            // produces the empty string.
            switch (networkType) {
                case WIFI:
                    netName = "wifi";
                    break;
                case MOBILE_2G:
                    netName = "";
                    break;
                case MOBILE_3G:
                    netName = "";
                    break;
                case MOBILE_4G:
                    netName = "";
                    break;
                case MOBILE_5G:
                    netName = "";
                    break;
                case MOBILE:
                    netName = "mobile";
                    break;
                default:
                    netName = "";
                    break;
            }
        } catch (Exception e) {
        }
        return netName;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // True only when an active network exists and reports itself available; a missing manager
        // or an exception such as a SecurityException gives false.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager == null) {
                return false;
            } else {
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isAvailable()) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private static NetworkModel.NetworkType detectNetworkType(Context context) {
        // Stays NONE when there is no manager or no available active network.
        NetworkModel.NetworkType netType = NetworkModel.NetworkType.NONE;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager == null) {
                return netType;
            } else {
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isAvailable()) {

                    if (ConnectivityManager.TYPE_WIFI == netInfo.getType()) {
                        netType = NetworkModel.NetworkType.WIFI;
                    } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                        // Mobile networks are refined by the radio technology TelephonyManager
                        // reports.
                        TelephonyManager teleManager = (TelephonyManager)
                                context.getSystemService(Context.TELEPHONY_SERVICE);
                        int subType = teleManager.getNetworkType();
                        switch (subType) {

                            case TelephonyManager.NETWORK_TYPE_LTE:
                                netType = NetworkModel.NetworkType.MOBILE_4G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_NR:
                                netType = NetworkModel.NetworkType.MOBILE_5G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                netType = NetworkModel.NetworkType.MOBILE_3G;
                                break;

                            // Any subtype not listed, including older 2G technologies, falls back
                            // to plain MOBILE; no case yields MOBILE_2G.
                            default:
                                netType = NetworkModel.NetworkType.MOBILE;
                                break;
                        }
                    } else {
                        // Non-wifi, non-mobile connections such as ethernet are also reported as
                        // MOBILE.
                        netType = NetworkModel.NetworkType.MOBILE;
                    }
                }
            }
        } catch (Throwable e) {
            // Any error, such as a SecurityException from getNetworkType or a null
            // TelephonyManager, reports MOBILE rather than NONE.
            netType = NetworkModel.NetworkType.MOBILE;
        }

        return netType;
    }
}
