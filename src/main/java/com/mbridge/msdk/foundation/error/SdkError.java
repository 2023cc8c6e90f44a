/*
 * Carries one error's code, its derived category, a message and a cause, plus optional context
 * such as the campaign, ids, trace and session ids, and a free-form extras map. Both constructors
 * derive the category from ErrorCodes.getCategory. getFullMessage falls back to
 * ErrorCodes.getMessage when no message text is available. extras and ids are created lazily on
 * first use.
 */
package com.mbridge.msdk.foundation.error;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.MBridgeIds;
import com.unity3d.player.UnityPlayerActivity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * SDK内部错误封装类，
 * 携带错误码、错误描述、分类、原始异常、广告信息及扩展字段。
 */
public class SdkError implements Serializable {

    private int code;           // 错误码
    private int category;       // 错误分类
    private String message;     // 错误描述
    private Throwable cause;    // 原始异常

    /**
     * -1 marks that no sub code has been set.
     */
    private int subCode = -1;
    private CampaignEx campaign;
    private MBridgeIds ids;
    private String extraMessage;
    private String traceId;
    private boolean retryable;
    private int retryCount;
    private String sessionId;
    private String subMessage;
    private String callerInfo;

    private String debugInfo;
    // 扩展字段
    private HashMap<Object, Object> extras;

    /**
     * 通过错误码构造，自动获取分类
     */
    public SdkError(int code) {
        this.code = code;
        this.category = ErrorCodes.getCategory(code);
    }

    /**
     * 通过错误码和自定义描述构造
     */
    public SdkError(int code, String message) {
        this.code = code;
        // A non-empty message is copied into extras under an adjustValue key as well as into the
        // message field. setMessage later changes only the field, not this extra.
        if (!TextUtils.isEmpty(message)) {
            putExtra(UnityPlayerActivity.adjustValue(""), message);
        }
        this.message = message;
        this.category = ErrorCodes.getCategory(code);
    }

    /**
     * 获取关联的广告对象
     */
    public CampaignEx getCampaign() {
        return campaign;
    }

    /**
     * 获取扩展字段指定key的value
     *
     * @param key 额外信息的key
     * @return 额外信息内容
     */
    public Object getExtra(Object key) {
        // Null is returned both when no extra was ever added and when the key is absent. A key
        // explicitly mapped to null also reads as null, so callers cannot tell these cases apart.
        if (extras == null) {
            return null;
        }
        if (extras.containsKey(key)) {
            return extras.get(key);
        }
        return null;
    }

    /**
     * 设置子错误码
     */
    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    /**
     * 设置关联的广告对象
     */
    public void setCampaign(CampaignEx campaign) {
        this.campaign = campaign;
    }

    /**
     * 设置MBridgeIds对象
     */
    public void setIds(MBridgeIds ids) {
        this.ids = ids;
    }

    /**
     * 添加扩展字段
     */
    public void putExtra(Object key, Object value) {
        // extras is created on the first put, so errors without extras never allocate a map.
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }

    /**
     * 设置调试信息
     */
    public void setDebugInfo(String debugInfo) {
        this.debugInfo = debugInfo;
    }

    /**
     * 设置原始异常
     */
    public void setCause(Throwable cause) {
        this.cause = cause;
    }

    /**
     * 设置是否可重试
     */
    public void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }

    /**
     * 获取错误码
     */
    public int getCode() {
        return code;
    }
    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
    /**
     * 错误分类
     */
    public int getCategory() {
        return category;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    
    public String getDebugInfo() {
        return debugInfo;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 获取MBridgeIds对象
     */
    public MBridgeIds getIds() {
        // Lazily creates an empty MBridgeIds so callers never receive null. toString reads the
        // field directly, so it still shows null until this getter or setIds runs.
        if (ids == null) {
            ids = new MBridgeIds();
        }
        return ids;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * 获取完整错误描述（含异常信息）
     */
    public String getFullMessage() {
        // Uses message when it is non-empty, otherwise an adjustValue result. If that is also
        // empty and code is not -1, the registered text for the code is used, so SdkError(880001)
        // with no message yields that code's entry or getMessage's default.
        String msg = !TextUtils.isEmpty(message) ? message
                : UnityPlayerActivity.adjustValue("");
        if (TextUtils.isEmpty(msg) && code != -1) {
            msg = ErrorCodes.getMessage(code);
        }

        // The cause's own message, when non-empty, is appended after a separator; a cause without
        // a message adds nothing.
        if (cause != null) {
            String causeMsg = cause.getMessage();
            if (!TextUtils.isEmpty(causeMsg)) {
                msg += UnityPlayerActivity.adjustValue("") + causeMsg;
            }
        }

        return msg;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getSubCode() {
        return subCode;
    }

    @Override
    public String toString() {
        // Joins every field except debugInfo, each preceded by an adjustValue string. extras
        // prints through HashMap.toString, and cause, campaign and ids print through their own
        // toString or as null.
        return UnityPlayerActivity.adjustValue("") + code + UnityPlayerActivity.adjustValue("") + category + UnityPlayerActivity.adjustValue("") + message + UnityPlayerActivity.adjustValue("") + cause + UnityPlayerActivity.adjustValue("") + campaign + UnityPlayerActivity.adjustValue("") + ids + UnityPlayerActivity.adjustValue("") + extraMessage + UnityPlayerActivity.adjustValue("") + traceId + UnityPlayerActivity.adjustValue("") + retryable + UnityPlayerActivity.adjustValue("") + subCode + UnityPlayerActivity.adjustValue("") + sessionId + UnityPlayerActivity.adjustValue("") + extras + UnityPlayerActivity.adjustValue("") + retryCount + UnityPlayerActivity.adjustValue("") + subMessage + UnityPlayerActivity.adjustValue("") + callerInfo;
    }
}
