/*
 * Maps SDK integer error codes to text messages and to category numbers, and builds SdkError
 * instances. The static table is filled once at class load, and getMessage and buildMessage read
 * it. getCategory is a separate switch that SdkError's constructors call to set their category
 * field, so a code can have a message without having its own category case. createError is a thin
 * factory that routes through the SdkError(int, String) constructor.
 */
package com.mbridge.msdk.foundation.error;

import android.text.TextUtils;
import android.util.SparseArray;

import com.unity3d.player.UnityPlayerActivity;

/**
 * 错误码管理工具类，包含所有 SDK 错误码及其描述信息，
 * 以及错误码对应的分类和消息生成方法。
 */
public class ErrorCodes {
    /**
     * 内部维护的错误码与描述映射表。
     */
    private final static SparseArray<String> messages = new SparseArray<String>();

    static {
        // Registered codes fall in the 880000 to 880049 range, 890001 to 890011, and 990001.
        // 880011 has no entry, so it gets getMessage's default.
        messages.put(880022, UnityPlayerActivity.adjustValue(""));
        messages.put(880001, UnityPlayerActivity.adjustValue(""));
        messages.put(880002, UnityPlayerActivity.adjustValue(""));
        messages.put(880003, UnityPlayerActivity.adjustValue(""));
        messages.put(880004, UnityPlayerActivity.adjustValue(""));
        messages.put(880005, UnityPlayerActivity.adjustValue(""));
        messages.put(880006, UnityPlayerActivity.adjustValue(""));
        messages.put(880007, UnityPlayerActivity.adjustValue(""));
        messages.put(880039, UnityPlayerActivity.adjustValue(""));
        messages.put(880008, UnityPlayerActivity.adjustValue(""));
        messages.put(880009, UnityPlayerActivity.adjustValue(""));
        messages.put(880010, UnityPlayerActivity.adjustValue(""));
        messages.put(880012, UnityPlayerActivity.adjustValue(""));
        messages.put(880013, UnityPlayerActivity.adjustValue(""));
        messages.put(880014, UnityPlayerActivity.adjustValue(""));
        messages.put(880015, UnityPlayerActivity.adjustValue(""));
        messages.put(880016, UnityPlayerActivity.adjustValue(""));
        messages.put(880017, UnityPlayerActivity.adjustValue(""));
        messages.put(880018, UnityPlayerActivity.adjustValue(""));
        messages.put(880021, UnityPlayerActivity.adjustValue(""));
        messages.put(880019, UnityPlayerActivity.adjustValue(""));
        messages.put(880020, UnityPlayerActivity.adjustValue(""));
        messages.put(880023, UnityPlayerActivity.adjustValue(""));
        messages.put(880024, UnityPlayerActivity.adjustValue(""));
        messages.put(880025, UnityPlayerActivity.adjustValue(""));
        messages.put(880026, UnityPlayerActivity.adjustValue(""));
        messages.put(880027, UnityPlayerActivity.adjustValue(""));
        messages.put(880000, UnityPlayerActivity.adjustValue(""));
        messages.put(880028, UnityPlayerActivity.adjustValue(""));
        messages.put(880029, UnityPlayerActivity.adjustValue(""));
        messages.put(880030, UnityPlayerActivity.adjustValue(""));
        messages.put(880031, UnityPlayerActivity.adjustValue(""));
        messages.put(880032, UnityPlayerActivity.adjustValue(""));
        messages.put(880033, UnityPlayerActivity.adjustValue(""));
        messages.put(880034, UnityPlayerActivity.adjustValue(""));
        messages.put(880035, UnityPlayerActivity.adjustValue(""));
        messages.put(880036, UnityPlayerActivity.adjustValue(""));
        messages.put(880037, UnityPlayerActivity.adjustValue(""));
        messages.put(880038, UnityPlayerActivity.adjustValue(""));
        messages.put(880040, UnityPlayerActivity.adjustValue(""));
        messages.put(880041, UnityPlayerActivity.adjustValue(""));
        messages.put(880049, UnityPlayerActivity.adjustValue(""));
        messages.put(880042, UnityPlayerActivity.adjustValue(""));
        messages.put(880043, UnityPlayerActivity.adjustValue(""));
        messages.put(880044, UnityPlayerActivity.adjustValue(""));
        messages.put(880045, UnityPlayerActivity.adjustValue(""));
        messages.put(880046, UnityPlayerActivity.adjustValue(""));
        messages.put(880047, UnityPlayerActivity.adjustValue(""));
        messages.put(880048, UnityPlayerActivity.adjustValue(""));
        messages.put(890001, UnityPlayerActivity.adjustValue(""));
        messages.put(890002, UnityPlayerActivity.adjustValue(""));
        messages.put(890003, UnityPlayerActivity.adjustValue(""));
        messages.put(890004, UnityPlayerActivity.adjustValue(""));
        messages.put(890005, UnityPlayerActivity.adjustValue(""));
        messages.put(890006, UnityPlayerActivity.adjustValue(""));
        messages.put(890007, UnityPlayerActivity.adjustValue(""));
        messages.put(890008, UnityPlayerActivity.adjustValue(""));
        messages.put(890009, UnityPlayerActivity.adjustValue(""));
        messages.put(890010, UnityPlayerActivity.adjustValue(""));
        messages.put(890011, UnityPlayerActivity.adjustValue(""));
        messages.put(990001, UnityPlayerActivity.adjustValue(""));
    }

    /**
     * 创建一个关联给定错误码和描述的 SdkError 实例。
     *
     * @param code SDK 错误码
     * @param msg  错误描述信息
     * @return 构造的 SdkError 对象
     */
    public static SdkError createError(int code, String msg) {
        // The category is assigned inside the SdkError constructor via getCategory, and a
        // non-empty msg is also stored there as an extra.
        return new SdkError(code, msg);
    }

    /**
     * 根据 SDK 错误码返回对应的描述信息。
     *
     * @param code SDK 错误码
     * @return 错误描述字符串，如果找不到，则返回默认错误值
     */
    public static String getMessage(int code) {
        // SparseArray.get returns null for an unregistered code. isEmpty treats that case and an
        // empty registered text alike, so both get the default message.
        String message = messages.get(code);
        if (TextUtils.isEmpty(message)) {
            // default error
            return UnityPlayerActivity.adjustValue("");
        }
        return message;
    }

    /**
     * 根据错误码返回对应的分类值。
     *
     * @param code SDK 错误码
     * @return 错误分类值
     */
    public static int getCategory(int code) {
        // Most listed codes map to their last two digits, so 880015 gives 15, but several do not.
        // 880021 gives 11, 880038 gives 21 and 880023 gives 2, while 880035 and 880048 share
        // categories 0 and 9 with 880001 and 880009.
        switch (code) {
            case 880001:
            case 880035:
                return 0;
            case 880002:
                return 1;
            case 880003:
                return 3;
            case 880004:
                return 4;
            case 880005:
                return 5;
            case 880006:
                return 6;
            case 880007:
                return 7;
            case 880008:
                return 8;
            case 880009:
            case 880048:
                return 9;
            case 880010:
                return 10;
            case 880021:
                return 11;
            case 880012:
                return 12;
            case 880013:
                return 13;
            case 880014:
                return 14;
            case 880015:
                return 15;
            case 880016:
                return 16;
            case 880017:
                return 17;
            case 880018:
                return 18;
            case 880019:
                return 19;
            case 880020:
                return 20;
            case 880038:
                return 21;
            case 880023:
                return 2;
            // Any other code, including registered ones such as 880022 or 890001, lands here. It
            // returns the code value 880024 rather than a number in the 0 to 21 range used above.
            default:
                return 880024;
        }
    }

    /**
     * 根据错误码和额外信息生成完整的错误描述。
     *
     * @param code 错误码
     * @param info 额外的错误信息
     * @return 完整的错误描述字符串
     */
    public static String buildMessage(int code, String info) {
        // Unlike getMessage there is no fallback here. An unregistered code yields null from get,
        // which string concatenation renders as the text null. For code 880001 and info x, the
        // result is 880001, the separator, the registered text, the separator, then x.
        String msg = messages.get(code);
        String separator = UnityPlayerActivity.adjustValue("");
        return code + separator + msg + separator + info;
    }
}
