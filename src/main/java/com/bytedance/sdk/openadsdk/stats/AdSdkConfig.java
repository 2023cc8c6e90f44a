/*
 * Supplies the event-log component with the ad SDK's settings and hooks: which executors store and
 * upload events, fixed feature flags, AES encryption of stored data, the batch upload interval,
 * and what happens after an upload attempt. Store and upload stages are recorded in EventMonitor
 * before the work goes on. uploadEvents uses the remote upload settings to choose between three
 * paths: handing a batch straight to StatsSender as allowed, scheduling a retry through the
 * callback, or handing it back as held.
 */
package com.bytedance.sdk.openadsdk.stats;

import android.content.Context;
import android.os.HandlerThread;

import com.bytedance.sdk.component.crypto.AesCipher;
import com.bytedance.sdk.component.eventlog.api.ProviderBinder;
import com.bytedance.sdk.component.eventlog.api.ResponseInfo;
import com.bytedance.sdk.component.eventlog.api.EventLogConfig;
import com.bytedance.sdk.component.eventlog.api.config.EventConfig;
import com.bytedance.sdk.component.eventlog.api.net.RequestClient;
import com.bytedance.sdk.component.eventlog.api.upload.UploadCallback;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.config.RemoteConfig;
import com.bytedance.sdk.openadsdk.core.SdkInfoHelper;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.event.StatsSender;
import com.bytedance.sdk.openadsdk.multipro.aidl.BinderPoolService;
import com.bytedance.sdk.openadsdk.multipro.provider.ProviderHelper;
import com.bytedance.sdk.openadsdk.utils.TaskExecutor;
import com.bytedance.sdk.openadsdk.utils.LogUtil;
import com.unity3d.player.UnityPlayerActivity;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AdSdkConfig implements EventLogConfig {
   private final String settingsKey;

   public AdSdkConfig() {
      this.settingsKey = UnityPlayerActivity.adjustValue("");
   }

   @Override
   public ProviderBinder getProviderBinder() {
      // Lookups of the remote provider are serialised on this instance, so concurrent callers do
      // not resolve it at the same time.
      synchronized(this) {
         return ProviderHelper.getRemoteProvider(AppContext.get());
      }
   }

   @Override
   public boolean isMultiProcessEnabled() {
      // The running flag of BinderPoolService is read on each call, so the answer follows that
      // service's current state rather than a value fixed at construction.
      return BinderPoolService.isRunning;
   }

   @Override
   public ResponseInfo getResponseInfo() {
      return null;
   }

   @Override
   public Executor getStoreExecutor() {
      return TaskExecutor.getStoreExecutor();
   }

   @Override
   public Executor getUploadExecutor() {
      return TaskExecutor.getUploadExecutor();
   }

   @Override
   public boolean isDebugEnabled() {
      return false;
   }

   @Override
   public boolean isBatchEnabled() {
      return true;
   }

   @Override
   public boolean isTestMode() {
      return false;
   }

   @Override
   public boolean isRealTimeEnabled() {
      return false;
   }

   @Override
   public boolean isUploadEnabled() {
      return true;
   }

   @Override
   public int getPlatformType() {
      return 1;
   }

   @Override
   public void reportStoreResult(boolean allowed) {
      EventMonitor.markResult(EventMonitor.STAGE_STORE, allowed);
   }

   @Override
   public void reportStoreStart() {
      EventMonitor.markStart(EventMonitor.STAGE_STORE);
   }

   @Override
   public void uploadEvents(boolean defaultAllowed, int eventCode, long timeoutMs, UploadCallback callback) {
      // Without a callback there is nothing to resume or retry, so the request is dropped before
      // it is recorded in EventMonitor.
      if(callback == null) {
         return;
      }
      EventMonitor.markUpload(EventMonitor.STAGE_UPLOAD, defaultAllowed, eventCode, timeoutMs);
      String key = UnityPlayerActivity.adjustValue("");
      // When the caller already allows the batch, the upload settings are never read and no retry
      // is considered.
      if(defaultAllowed) {
         StatsSender.submitTask(key, false, new EventUploadTask(true, callback));
         return;
      }
      UploadSettings cfg = com.bytedance.sdk.openadsdk.core.settings.SettingsManager.getInstance().getUploadSettings();
      // Example: with a maximum of 3 for the callback's event type, retry counts 0 to 2 enter this
      // branch and a count of 3 falls through to the held hand-off below; a null settings object
      // also falls through.
      if(cfg != null && callback.getRetryCount() < cfg.getMaxRetryCount(callback.getEventType())) {
         // A retry is scheduled when the settings enable it; otherwise the batch is handed back as held
         if(cfg.isRetryEnabled()) {
            Runnable retryTask = callback.createRetryTask(SdkInfoHelper.getSdkInfo(AppContext.get()), null);
            if(retryTask != null) {
               // The delay is read per event type from settings and is counted in seconds; when
               // the callback returns no retry task, nothing is scheduled and the method still
               // returns without handing the batch on.
               TaskExecutor.getScheduledExecutor().schedule(retryTask, cfg.getRetryDelay(callback.getEventType()), TimeUnit.SECONDS);
            }
            return;
         }
      }
      StatsSender.submitTask(key, false, new EventUploadTask(false, callback));
   }

   @Override
   public boolean isNetworkAvailable(Context context) {
      return NetworkUtils.isNetworkAvailable(context);
   }

   @Override
   public String getLogTag() {
      return LogUtil.getTag();
   }

   @Override
   public int getMaxRetryCount(String key) {
      return com.bytedance.sdk.openadsdk.core.settings.SettingsManager.getInstance().getUploadSettings().getMaxRetryCount(key);
   }

   @Override
   public String decrypt(String input) {
      // decrypt and encrypt both use AES in ECB mode with the key from EncryptKeyStore, so text
      // encrypted here can only be read back through decrypt with that same key.
      return AesCipher.aesDecryptEcb(input, com.bytedance.sdk.openadsdk.core.EncryptKeyStore.getKey());
   }

   @Override
   public String encrypt(String input) {
      return AesCipher.aesEncryptEcb(input, com.bytedance.sdk.openadsdk.core.EncryptKeyStore.getKey());
   }

   @Override
   public EventConfig parseEventConfig(JSONObject config) {
      return null;
   }

   @Override
   public RequestClient createRequestClient() {
      return new EventRequestClient();
   }

   @Override
   public HandlerThread createHandlerThread(String name, int priority) {
      return com.bytedance.sdk.component.utils.ThreadUtils.newHandlerThread(name, priority);
   }

   @Override
   public long getUploadInterval() {
      // Example: a remote value of 20000 or 150000 ms is replaced by 40000, while 30000, 60000 and
      // 120000 are kept, since both bounds are inclusive.
      long value = RemoteConfig.getValue(UnityPlayerActivity.adjustValue(""), 40000);
      // Fall back to the default when the configured value is out of range
      if(value < 30000L || value > 120000L) {
         value = 40000L;
      }
      return value;
   }
}
