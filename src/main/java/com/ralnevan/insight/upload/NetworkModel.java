/*
 * Holds only the enum of connection kinds, from none to Wi-Fi and each mobile generation.
 */
package com.ralnevan.insight.upload;

public final class NetworkModel {
    public enum NetworkType {
        NONE, WIFI, MOBILE, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G
    }
}
