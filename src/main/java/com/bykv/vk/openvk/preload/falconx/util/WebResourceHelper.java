/*
 * Builds a WebResourceResponse from a stream and a header map by splitting one header value into
 * mime-type and encoding parts. It also offers small static checks for null values and arguments,
 * and a SimpleDateFormat factory chosen by numeric date and time styles. Finally, it keeps a
 * registry that groups ResultHolder entries under the ChainCall class they belong to. The static
 * helpers share no state. Only the registry uses the instance map, and every access to it locks on
 * that map.
 */
package com.bykv.vk.openvk.preload.falconx.util;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.bykv.vk.openvk.preload.chain.ChainCall;
import com.bykv.vk.openvk.preload.chain.callback.ResultHolder;
import com.bykv.vk.openvk.preload.chain.result.ResultList;
import com.unity3d.player.UnityPlayerActivity;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class WebResourceHelper {
    /**
     * Each chain call class maps to the list of holders registered for it; reads and writes both
     * synchronize on this map, so it may be shared across threads.
     */
    private final Map<Class<? extends ChainCall<?, ?>>, ResultList> handlers = new HashMap();

    // Builds a response whose mime type and encoding are taken from the given headers.
    public static WebResourceResponse buildResponse(InputStream stream, Map<String, String> headers) {
        // A null stream skips all parsing and the method returns null.
        if (stream != null) {
            try {
                String headerValue = headers.get(UnityPlayerActivity.adjustValue(""));
                String[] split = new String[0];
                if (TextUtils.isEmpty(headerValue)) {
                    // The second header key is a fallback, read only when the first lookup gives
                    // null or an empty value.
                    headerValue = headers.get(UnityPlayerActivity.adjustValue(""));
                }
                boolean empty = TextUtils.isEmpty(headerValue);
                String mimeType = UnityPlayerActivity.adjustValue("");
                if (!empty && headerValue != null) {
                    // With no usable header, split stays an empty array, so the loop below does
                    // nothing and both mime type and encoding keep their default.
                    headerValue = headerValue.replace(UnityPlayerActivity.adjustValue(""), mimeType);
                    split = headerValue.split(UnityPlayerActivity.adjustValue(""));
                }
                String encoding = mimeType;
                // A non-empty part without the separator becomes the mime type, and a later such
                // part overwrites an earlier one. A part with the separator that also contains the
                // marker gives the encoding as everything after its first separator.
                for (String partString : split) {
                    if (!TextUtils.isEmpty(partString)) {
                        int index = partString.indexOf(UnityPlayerActivity.adjustValue(""));
                        if (index == -1) {
                            mimeType = partString;
                        } else if (partString.contains(UnityPlayerActivity.adjustValue(""))) {
                            encoding = partString.substring(index + 1);
                        }
                    }
                }
                WebResourceResponse response;
                // If the header contains the marker, the constructor taking a status of 200, a
                // reason and the headers is used. Otherwise the three-argument constructor is used
                // and the headers are attached afterwards.
                if (headerValue != null && headerValue.contains(UnityPlayerActivity.adjustValue(""))) {
                    response = new WebResourceResponse(mimeType, encoding, 200, UnityPlayerActivity.adjustValue(""), headers, stream);
                } else {
                    response = new WebResourceResponse(mimeType, encoding, stream);
                    response.setResponseHeaders(headers);
                }
                return response;
            } catch (Throwable e) {
                Log.e(UnityPlayerActivity.adjustValue(""), "", e);
            }
        }
        return null;
    }

    /**
     * Returns its argument unchanged; a null argument throws a NullPointerException with no
     * message.
     */
    public static <T> T requireNonNull(T object) {
        if (object != null) {
            return object;
        }
        throw new NullPointerException();
    }

    /**
     * Both styles accept only 0 to 3; any other value throws IllegalArgumentException with the bad
     * value appended. The date pattern, a separator and the time pattern are joined. Time styles 0
     * and 1 share one pattern, and the locale is fixed to Locale.US.
     */
    public static DateFormat createDateFormat(int dateStyle, int timeStyle) {
        String datePattern;
        String timePattern;
        StringBuilder pattern = new StringBuilder();
        switch (dateStyle) {
            case 0:
                datePattern = UnityPlayerActivity.adjustValue("");
                break;
            case 1:
                datePattern = UnityPlayerActivity.adjustValue("");
                break;
            case 2:
                datePattern = UnityPlayerActivity.adjustValue("");
                break;
            case 3:
                datePattern = UnityPlayerActivity.adjustValue("");
                break;
            default:
                throw new IllegalArgumentException(UnityPlayerActivity.adjustValue("") + dateStyle);
        }
        pattern.append(datePattern).append(UnityPlayerActivity.adjustValue(""));
        switch (timeStyle) {
            case 0:
            case 1:
                timePattern = UnityPlayerActivity.adjustValue("");
                break;
            case 2:
                timePattern = UnityPlayerActivity.adjustValue("");
                break;
            case 3:
                timePattern = UnityPlayerActivity.adjustValue("");
                break;
            default:
                throw new IllegalArgumentException(UnityPlayerActivity.adjustValue("") + timeStyle);
        }
        pattern.append(timePattern);
        return new SimpleDateFormat(pattern.toString(), Locale.US);
    }

    /**
     * Throws an IllegalArgumentException with no message when the condition is false; otherwise
     * does nothing.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the whole list registered for the class, or null if nothing was ever registered for
     * it.
     */
    public final ResultHolder getAdapter(Class<? extends ChainCall<?, ?>> type) {
        ResultHolder adapter;
        synchronized (this.handlers) {
            adapter = this.handlers.get(type);
        }
        return adapter;
    }

    public final void putAdapter(Class<? extends ChainCall<?, ?>> type, ResultHolder adapter) {
        synchronized (this.handlers) {
            // The list is created on the first registration for a class. Later calls append to it,
            // so registering the same holder twice stores it twice.
            ResultList adapters = this.handlers.get(type);
            if (adapters == null) {
                adapters = new ResultList();
                this.handlers.put(type, adapters);
            }
            adapters.add(adapter);
        }
    }
}
