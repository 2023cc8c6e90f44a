/*
 * Base for request handlers. It records the unit, placement and ad details, times the request from
 * onPreExecute to calcRequestTime, and turns the raw body into the subclass's type argument. The
 * success and error callbacks do nothing unless a subclass overrides them.
 */
package com.mbridge.msdk.foundation.same.net;

import com.mbridge.msdk.foundation.same.net.exception.NetException;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/** A request's handler: its unit, timing and outcome callbacks; its type argument (String or JSONObject) picks the body's form. */
public abstract class BaseRequest<T> implements ResponseListener<T> {
    private String unitId;
    private String placementId;
    private long startTime;
    private long requestTime;
    private int adCount;
    private int hbState;

    public void onPreExecute() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onSuccess(NetResult<T> result) {
    }

    @Override
    public void onError(NetException e) {
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void calcRequestTime(long endTime) {
        // Needs onPreExecute to run first; otherwise startTime is 0 and the result is endTime
        // itself.
        requestTime = endTime - startTime;
    }

    public void saveRequestTime(int adCount) {
        this.adCount = adCount;
    }

    public void saveHbState(int hbState) {
        this.hbState = hbState;
    }

    @SuppressWarnings("unchecked")
    public T convert(byte[] body) throws Exception {
        String text = body == null ? "" : new String(body, StandardCharsets.UTF_8);
        // A JSONObject handler gets null for an empty body and a JSONException for bad JSON; any
        // other type gets the text.
        return (T) (bodyType() != JSONObject.class ? text : text.isEmpty() ? null : new JSONObject(text));
    }

    private Type bodyType() {
        Class<?> c = getClass();
        while (c != null && c.getSuperclass() != BaseRequest.class) c = c.getSuperclass();
        Type t = c == null ? null : c.getGenericSuperclass();
        return t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : String.class;
    }
}
