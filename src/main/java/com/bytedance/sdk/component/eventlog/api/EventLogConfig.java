/*
 * Contract through which the event-log engine gets everything host-specific. The host supplies
 * executors for storing and for uploading, and switches for debug, batch, test, real-time and
 * upload modes. It also supplies the provider binder, string encryption and decryption,
 * event-config parsing, request clients, handler threads and the upload interval.
 */
package com.bytedance.sdk.component.eventlog.api;

import android.content.Context;
import android.os.HandlerThread;
import com.bytedance.sdk.component.eventlog.api.config.EventConfig;
import com.bytedance.sdk.component.eventlog.api.net.RequestClient;
import com.bytedance.sdk.component.eventlog.api.upload.UploadCallback;
import java.util.concurrent.Executor;
import org.json.JSONObject;

/** What the event-log engine asks of its host: threads, switches, crypto, upload policy and requests. */
public interface EventLogConfig {
    ProviderBinder getProviderBinder();

    boolean isMultiProcessEnabled();

    ResponseInfo getResponseInfo();

    Executor getStoreExecutor();

    Executor getUploadExecutor();

    boolean isDebugEnabled();

    boolean isBatchEnabled();

    boolean isTestMode();

    boolean isRealTimeEnabled();

    boolean isUploadEnabled();

    int getPlatformType();

    void reportStoreResult(boolean allowed);

    void reportStoreStart();

    void uploadEvents(boolean defaultAllowed, int eventCode, long timeoutMs, UploadCallback callback);

    boolean isNetworkAvailable(Context context);

    String getLogTag();

    /**
     * Gives the retry limit for a key that the engine supplies.
     */
    int getMaxRetryCount(String key);

    String decrypt(String input);

    String encrypt(String input);

    EventConfig parseEventConfig(JSONObject config);

    RequestClient createRequestClient();

    HandlerThread createHandlerThread(String name, int priority);

    long getUploadInterval();
}
