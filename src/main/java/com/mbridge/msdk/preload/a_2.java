/*
 * Hands a map and an int to a method on the native service class, found by reflection; the
 * single-map overloads do nothing.
 */
package com.mbridge.msdk.preload;

import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.util.Map;

public class a_2 {
	public void a(Map<String, Object> params) {
	}

	public void a(Map<String, Object> param, int showReportType) {
		Class<?> localClass = com.mbridge.msdk.mbnative.service.a_2.class;
		try {
			String name = UnityPlayerActivity.adjustValue("");
			Class<?>[] parameterTypes = new Class[2];
			parameterTypes[0] = Map.class;
			parameterTypes[1] = int.class;
			// forward the call to the native service by reflection
			Object instance = localClass.newInstance();
			// getMethod finds only a public method taking exactly Map and int.
			Method localMethod = localClass.getMethod(name, parameterTypes);
			// Any exception here or above lands in the empty catch, so the caller gets no signal.
			localMethod.invoke(instance, param, showReportType);
		} catch (Exception e) {
		}
	}

	public void b(Map<String, Object> params) {
	}
}
