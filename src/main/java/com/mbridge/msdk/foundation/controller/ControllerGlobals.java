/*
 * Shares a concurrent map of the last reason given per event. ConcurrentHashMap rejects null keys
 * and values, so putting either throws NullPointerException.
 */
package com.mbridge.msdk.foundation.controller;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values the controllers share: the reason last given for each event. */
public class ControllerGlobals {
    public static final Map<String, String> reasonMap = new ConcurrentHashMap<>();
}
