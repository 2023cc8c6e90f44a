package com.mbridge.msdk.mbnative.service;

/** The native preload service that preload.a_2 reaches by reflection, under a method name that is hidden. */
public class a_2 {
}
