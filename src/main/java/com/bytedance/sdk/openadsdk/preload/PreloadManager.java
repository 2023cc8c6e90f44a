/*
 * Keeps a small cache of invisible, already loading ad landing-page web views, keyed by the hash
 * code of each ad's landing URL, so an ad can later be shown from a page that has already loaded.
 * preload filters the ad, may fetch offline resources first, and posts a PreloadTask to the main
 * thread. The task evicts the eldest entry when the cache is full, schedules a timeout message,
 * builds and loads the web view and stores it. takeCachedView, the timeout handler, SSL errors and
 * page load errors all remove entries through removeFromCache, which also cancels the pending
 * timeout and reports a numeric result code.
 */
package com.bytedance.sdk.openadsdk.preload;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bykv.vk.openvk.preload.falconx.loader.ILoader;
import com.bykv.vk.openvk.preload.geckox.model.WebResourceResponseModel;
import com.bytedance.sdk.component.webview.AdWebView;
import com.bytedance.sdk.openadsdk.core.AdManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdTypeUtils;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.core.model.AdPlatformInfo;
import com.bytedance.sdk.openadsdk.core.model.EmptyAdInfo;
import com.bytedance.sdk.openadsdk.core.widget.webview.BaseWebChromeClient;
import com.bytedance.sdk.openadsdk.core.widget.webview.BaseWebViewClient;
import com.bytedance.sdk.openadsdk.core.widget.webview.WebViewConfigurator;
import com.bytedance.sdk.openadsdk.event.LogEvent.ExtraJsonProvider;
import com.bytedance.sdk.openadsdk.offline.OfflineResourceManager;
import com.bytedance.sdk.openadsdk.stats.PreloadTracker;
import com.bytedance.sdk.openadsdk.stats.StatsReporter;
import com.bytedance.sdk.openadsdk.utils.ActivityHolder;
import com.bytedance.sdk.openadsdk.utils.DimensionUtils;
import com.bytedance.sdk.openadsdk.utils.TaskExecutor;
import com.bytedance.sdk.openadsdk.utils.WebViewUtils;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Used as a process-wide singleton through getInstance. Its static limits are shared by every
 * PreloadTask.
 */
public class PreloadManager {
   /**
    * Volatile so the double-checked locking in getInstance never hands out a partly built
    * instance.
    */
   private static volatile PreloadManager instance;
   /**
    * Cache capacity, read by PreloadTask.run before each insert. The constructor overwrites it
    * from settings, so it holds the last value read.
    */
   static int maxCacheSize = 2;
   /**
    * How long an entry may stay cached before the timeout handler drops it. The default of 3600000
    * ms is one hour.
    */
   static long cacheTimeoutMillis = 3600000;
   /**
    * Runs on the main looper. Each message's what field is a cache key, so removeMessages(key)
    * cancels exactly that entry's timeout.
    */
   final Handler timeoutHandler;
   /**
    * Insertion-ordered, so the first entry it iterates is the eldest one, which gets evicted. Soft
    * references let the garbage collector reclaim a view under memory pressure while the key stays
    * in place.
    */
   LinkedHashMap<Integer, SoftReference<AdWebView>> cache;



   /**
    * Only landing-page, playable and video ads get a preloaded web view. preload returns early for
    * anything else.
    */
   public static boolean isPreloadable(AdInfo adInfo) {
      return AdTypeUtils.isLandingPageAd(adInfo) || AdTypeUtils.isPlayableAd(adInfo) || AdTypeUtils.isVideoAd(adInfo);
   }

   public static PreloadManager getInstance() {
      if(instance == null) {
         synchronized(PreloadManager.class) {
            if(instance == null) {
               instance = new PreloadManager();
            }
         }
      }

      // The lock is taken only while no instance exists yet. Later calls return the cached field
      // without locking.
      return instance;
   }

   public PreloadManager() {
      // Both values come from SDK settings with built-in fallbacks. A missing or non-positive
      // setting ends up at 2 entries and one hour.
      maxCacheSize = com.bytedance.sdk.openadsdk.settings.SdkSettings.getInt(UnityPlayerActivity.adjustValue(""), 2);
      cacheTimeoutMillis = com.bytedance.sdk.openadsdk.settings.SdkSettings.getInt(UnityPlayerActivity.adjustValue(""), 3600000);
      if(maxCacheSize <= 0) {
         maxCacheSize = 2;
      }

      if(cacheTimeoutMillis <= 0L) {
         cacheTimeoutMillis = 3600000L;
      }

      this.cache = new LinkedHashMap<>();
      // drops a cached view once its timeout message arrives
      this.timeoutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
         public boolean handleMessage(@NonNull Message msg) {
            int key = msg.what;
            if(PreloadManager.this.cache != null) {
               SoftReference<AdWebView> cacheRef = PreloadManager.this.cache.get(Integer.valueOf(key));
               if(cacheRef != null) {
                  AdWebView cachedWebView = cacheRef.get();
                  // Result code 2 marks a timeout. If the view has already been collected, an
                  // empty-adjusted tag is reported instead of the view's tag.
                  PreloadManager.this.removeFromCache(key, 2, new EmptyAdInfo(), cachedWebView == null?UnityPlayerActivity.adjustValue(""):cachedWebView.getTag());
               }
            }

            // Returning false leaves the message unhandled by the callback, so the Handler's own
            // handleMessage still runs after it.
            return false;
         }
      });
   }

   /**
    * Removes the key if it is present and cancels its timeout message. It reports the result even
    * when the key was already gone. Callers use 1 for eviction, 2 for timeout, 3 for hand-out and
    * 4 for a load or SSL error.
    */
   private void removeFromCache(int key, int result, AdInfo adInfo, String tag) {
      if(this.cache != null && this.cache.containsKey(Integer.valueOf(key))) {
         this.cache.remove(Integer.valueOf(key));
      }

      if(this.timeoutHandler != null) {
         this.timeoutHandler.removeMessages(key);
      }

      reportLoadResult(adInfo, tag, result);
   }

   private void startPreload(int key, AdInfo adInfo, String tag, boolean isWebViewInterceptEnabled) {
      // the web view is made and attached on the main thread
      com.bytedance.sdk.openadsdk.utils.MainThreadUtils.runOnMainThread(new PreloadManager.PreloadTask(this, adInfo, key, tag, isWebViewInterceptEnabled));
   }

   /**
    * Turns off zoom and zoom controls, sets mixed content mode 0, which is
    * WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, and starts loading the URL. A null view is ignored.
    */
   final void setupWebView(AdWebView web, String url) {
      if(web != null) {
         WebViewConfigurator.with(AppContext.getContext()).setZoomEnabled(false).setZoomControlsEnabled(false).apply(web.getWebView());
         web.setMixedContentMode(0);
         WebViewUtils.loadUrl(web, url);
      }

   }

   /**
    * Reports a timing event under the given element name. The elapsed seconds go into a single
    * extra JSON field.
    */
   public static void reportLoadTime(AdInfo adInfo, String tag, float time, String element) {
      StatsReporter.report(System.currentTimeMillis(), adInfo, tag, element, new ExtraJsonProvider() {
         @Override
         public JSONObject getExtraJson() {
            JSONObject extra = new JSONObject();

            try {
               extra.put(UnityPlayerActivity.adjustValue(""), time);
            } catch (Throwable ignored) {
               ;
            }

            return extra;
         }
      });
   }

   /**
    * The result code is nested two levels deep, and each level is stored as a JSON string rather
    * than an object. If put throws, the partly filled extra object is still reported.
    */
   public static void reportLoadResult(AdInfo adInfo, String tag, int result) {
      StatsReporter.report(System.currentTimeMillis(), adInfo, tag, UnityPlayerActivity.adjustValue(""), new ExtraJsonProvider() {
         @Override
         public JSONObject getExtraJson() {
            JSONObject extra = new JSONObject();
            JSONObject ext = new JSONObject();

            try {
               JSONObject e = new JSONObject();
               e.put(UnityPlayerActivity.adjustValue(""), result);
               ext.put(UnityPlayerActivity.adjustValue(""), e.toString());
               extra.put(UnityPlayerActivity.adjustValue(""), ext.toString());
            } catch (Throwable ignored) {
               ;
            }

            ext.toString();
            return extra;
         }
      });
   }

   /**
    * Entry point for starting a preload. It does nothing for a null or non-preloadable ad, when
    * preloading is disabled, or when the landing URL is empty.
    */
   public void preload(AdInfo adInfo) {
      if(adInfo != null && isPreloadable(adInfo)) {
         AdPlatformInfo platformInfo = adInfo.getPlatformInfo();
         if(platformInfo == null) {
            platformInfo = new AdPlatformInfo();
         }

         if(adInfo.isPreloadEnabled() && adInfo.isPreloadEnabled()) {
            String landingUrl = adInfo.getLandingUrl();
            if(TextUtils.isEmpty(landingUrl)) {
               return;
            }

            // The URL's hash code is the cache key and also the timeout message's what value. Any
            // two URLs with equal hash codes share one slot.
            int key = landingUrl.hashCode();
            final String tag;
            // Picks the tag by checking playable first, then interactive, then video, so an ad
            // matching several types gets the first match. The tag is later stored on the web view
            // and used in every report.
            if(AdTypeUtils.isPlayableAd(adInfo)) {
               tag = UnityPlayerActivity.adjustValue("");
            } else if(AdTypeUtils.isInteractiveAd(adInfo)) {
               tag = UnityPlayerActivity.adjustValue("");
            } else if(AdTypeUtils.isVideoAd(adInfo)) {
               tag = UnityPlayerActivity.adjustValue("");
            } else {
               tag = UnityPlayerActivity.adjustValue("");
            }

            // An existing entry for this key blocks a second preload of the same URL, and the
            // cached view is left untouched.
            if(this.cache != null && this.cache.containsKey(Integer.valueOf(key))) {
               return;
            }

            final Map<String, AdInfo> infoMap = new HashMap<>();
            infoMap.put(adInfo.getOfflinePackageName(), adInfo);
            // Offline mode 2 waits for the offline package and starts the preload from the onReady
            // callback. Mode 1 starts loading resources without waiting. Mode 0 preloads with
            // request interception off. Any other mode starts no preload at all.
            if(platformInfo.getOfflineMode() == 2) {
               OfflineResourceManager.getInstance().loadResources(infoMap, new OfflineResourceManager.ResourceCallback() {
                  @Override
                  public void onReady() {
                     PreloadManager.this.startPreload(key, adInfo, tag, true);
                  }
               }, true);
            } else if(platformInfo.getOfflineMode() == 1) {
               OfflineResourceManager.getInstance().loadResources(infoMap, null, true);
               this.startPreload(key, adInfo, tag, true);
            } else if(platformInfo.getOfflineMode() == 0) {
               this.startPreload(key, adInfo, tag, false);
            }

         }
      }
   }

   /**
    * Hands out the cached view for this ad's landing URL and removes it from the cache with result
    * 3, so each view is handed out at most once. Returns null when nothing is cached or the soft
    * reference was cleared. A cleared entry then stays until its timeout fires.
    */
   public AdWebView takeCachedView(AdInfo adInfo) {
      AdWebView cacheWeb = null;
      if(adInfo != null && !TextUtils.isEmpty(adInfo.getLandingUrl())) {
         String landingUrl = adInfo.getLandingUrl();
         if(TextUtils.isEmpty(landingUrl)) {
            return null;
         } else {
            int key = landingUrl.hashCode();
            SoftReference<AdWebView> ref = this.cache.get(Integer.valueOf(key));
            if(ref != null && ref.get() != null) {
               cacheWeb = ref.get();
               // Elapsed whole seconds since the ad was created: milliseconds are integer-divided
               // by 1000 first. For example, if now is 1000500 ms and the creation time is 900 s,
               // the value is 1000 - 900 = 100.0.
               float loadtime = Double.valueOf(System.currentTimeMillis() / 1000L - adInfo.getCreateTimeSeconds()).floatValue();
               reportLoadTime(adInfo, cacheWeb.getTag(), loadtime, UnityPlayerActivity.adjustValue(""));
               this.removeFromCache(key, 3, adInfo, cacheWeb.getTag());
            }

            return cacheWeb;
         }
      } else {
         return null;
      }
   }

   /**
    * Runnable posted to the main thread that builds one preloaded web view for one key. It also
    * carries the ad, tag and interception flag that its web view client reads.
    */
   static class PreloadTask implements Runnable {
      final AdInfo adInfo;
      final int key;
      final String tag;
      final boolean interceptEnabled;
      final PreloadManager manager;

      PreloadTask(PreloadManager manager, AdInfo ad, int key, String tag, boolean canIntercept) {
         this.manager = manager;
         this.adInfo = ad;
         this.key = key;
         this.tag = tag;
         this.interceptEnabled = canIntercept;
      }

      /**
       * The client keeps a reference back to this task so that interception and errors can reach
       * the ad, key, tag and manager.
       */
      private BaseWebViewClient createWebViewClient(@NonNull AdWebView web, PreloadTracker tracker) {
         PreloadWebViewClient client = new PreloadWebViewClient(this, AppContext.getContext(), null, this.adInfo.getPlayMode(), tracker, true, web);
         client.setAdInfo(this.adInfo);
         client.setTag(this.tag);
         return client;
      }

      public void run() {
         // evict the oldest cached view when the cache is full
         if(this.manager.cache != null && this.manager.cache.size() >= PreloadManager.maxCacheSize) {
            // Only one entry is evicted per run. With maxCacheSize 2 and keys A and B cached,
            // preloading C evicts A and then inserts C.
            Map.Entry<Integer, SoftReference<AdWebView>> eldest = this.manager.cache.entrySet().iterator().next();
            SoftReference<AdWebView> eldestRef = eldest.getValue();
            // An entry whose reference object is null is not evicted, so the cache can grow past
            // its limit in that case.
            if(eldestRef != null) {
               AdWebView eldestView = eldestRef.get();
               this.manager.removeFromCache(eldest.getKey(), 1, this.adInfo, eldestView == null?UnityPlayerActivity.adjustValue(""):eldestView.getTag());
            }
         }

         // The timeout is scheduled before the view is built or stored. If it fires after a
         // hand-out, the key is already gone and the handler does nothing.
         if(this.manager.timeoutHandler != null) {
            Message msg = Message.obtain();
            msg.what = this.key;
            this.manager.timeoutHandler.sendMessageDelayed(msg, PreloadManager.cacheTimeoutMillis);
         }

         // The view sits inside a soft reference from the start, and that same reference object is
         // what gets cached. It is hidden and tagged as a landing page before loading.
         SoftReference<AdWebView> webViewRef = new SoftReference<>(new AdWebView(AppContext.getContext(), false));
         AdWebView webView = webViewRef.get();
         if(webView != null) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            DimensionUtils.setViewVisibility(webView, View.INVISIBLE);
            webView.setTag(this.tag);
            webView.setLandingPage(true);
            AdPlatformInfo platformInfo = this.adInfo.getPlatformInfo();
            int layoutMode;
            int screenWidth;
            // With no platform info the layout mode falls back to 3, which matches neither branch
            // below, so the view is neither laid out nor attached.
            if(platformInfo != null) {
               layoutMode = platformInfo.getLayoutMode();
            } else {
               layoutMode = 3;
            }

            // Mode 2 lays the view out off-screen at full screen size, oriented to match the ad.
            // On a 1080x1920 screen, orientation 1 gives width 1080 and height 1920, and
            // orientation 2 swaps them to 1920 by 1080. Any other orientation value skips layout.
            if(layoutMode == 2) {
               screenWidth = DimensionUtils.getScreenWidth(AppContext.getContext());
               int screenHeight = DimensionUtils.getScreenHeight(AppContext.getContext());
               int orientation = this.adInfo.getOrientation();
               if(orientation == 1) {
                  if(screenWidth >= screenHeight) {
                     webView.layout(0, 0, screenHeight, screenWidth);
                  } else {
                     webView.layout(0, 0, screenWidth, screenHeight);
                  }
               } else if(orientation == 2) {
                  if(screenWidth < screenHeight) {
                     webView.layout(0, 0, screenHeight, screenWidth);
                  } else {
                     webView.layout(0, 0, screenWidth, screenHeight);
                  }
               }
            } else if(layoutMode == 1) {
               ActivityHolder activityHolder = com.bytedance.sdk.openadsdk.core.SdkRuntime.getInstance().getActivityHolder();
               if(activityHolder != null) {
                  Activity holderActivity = activityHolder.getActivity();
                  if(holderActivity != null) {
                     final int hash = holderActivity.hashCode();
                     activityHolder.addLifecycleListener(new ActivityHolder.LifecycleListener() {
                        // Destroys the cached view for this task's key when the activity is
                        // destroyed. The key stays in the cache until a timeout, hand-out or error
                        // removes it.
                        public void onDestroy() {
                           if(PreloadTask.this.manager != null && PreloadTask.this.manager.cache != null) {
                              SoftReference<AdWebView> ref = PreloadTask.this.manager.cache.get(Integer.valueOf(PreloadTask.this.key));
                              if(ref != null && ref.get() != null) {
                                 AdWebView webView = ref.get();
                                 if(webView != null) {
                                    webView.destroy();
                                 }
                              }
                           }

                        }

                        // Only a change to landscape is forwarded to the view. It is passed the
                        // view's own current resource configuration, and any failure is ignored.
                        public void onConfigurationChanged(int orientation) {
                           if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                              try {
                                 if(webView != null) {
                                    webView.dispatchConfigurationChanged(webView.getResources().getConfiguration());
                                 }
                              } catch (Throwable ignored) {
                                 ;
                              }
                           }

                        }

                        public void onResume() {
                        }

                        public void onPause() {
                        }
                     });
                     ViewGroup rootView = (FrameLayout)holderActivity.findViewById(android.R.id.content);
                     if(rootView != null) {
                        rootView.addView(webView);
                     }
                  }
               }
            }

            // The tracker's offline status is 2 when the offline package has at least one resource
            // for this ad, and 0 otherwise.
            ILoader loader = OfflineResourceManager.getInstance().getLoader();
            final int offlineResourceCount = OfflineResourceManager.getInstance().getResourceCount(loader, this.adInfo.getOfflinePackageName());
            final PreloadTracker tracker = new PreloadTracker(this.adInfo, webView.getWebView());
            tracker.setOfflineStatus(offlineResourceCount > 0?2:0);
            tracker.setPreload(true);
            tracker.setReportEnabled(true);
            webView.setWebViewClient(this.createWebViewClient(webView, tracker));
            // The chrome client overrides onReceivedTitle with an empty body, so title updates are
            // not passed to the base client.
            webView.setWebChromeClient(new BaseWebChromeClient(null, tracker, webView) {
               public void onReceivedTitle(WebView view, String title) {
               }
            });
            this.manager.setupWebView(webView, this.adInfo.getLandingUrl());
            // Same whole-second elapsed time as in takeCachedView, reported when loading starts
            // rather than when the view is handed out.
            float elapsed = Double.valueOf(System.currentTimeMillis() / 1000L - this.adInfo.getCreateTimeSeconds()).floatValue();
            PreloadManager.reportLoadTime(this.adInfo, this.tag, elapsed, UnityPlayerActivity.adjustValue(""));
            // The entry is stored only after loading has started, so takeCachedView can find it
            // only once run has finished.
            if(this.manager.cache != null) {
               this.manager.cache.put(Integer.valueOf(this.key), webViewRef);
            }

         }
      }

      /**
       * Web view client for a preloaded page. Each platform callback calls the brand-safety or
       * creative hooks and then the matching handle method. Load failures remove the view from the
       * cache.
       */
      static class PreloadWebViewClient extends BaseWebViewClient {
         final AdWebView webView;
         final PreloadManager.PreloadTask task;

         PreloadWebViewClient(PreloadManager.PreloadTask task, Context context, AdManager adManager, String playMode, PreloadTracker tracker, boolean canIntercept, AdWebView webView) {
            super(context, adManager, playMode, tracker, canIntercept);
            this.task = task;
            this.webView = webView;
         }

         /**
          * With interception off, every request goes straight to the base client. With it on, the
          * offline package is checked first, and any exception falls back to the base client.
          */
         public WebResourceResponse handleShouldInterceptRequest(WebView view, String url) {
            try {
               if(!this.task.interceptEnabled) {
                  return super.shouldInterceptRequest(view, url);
               }

               if(this.webView != null) {
                  // Counters on the view: every intercepted request is counted, a served offline
                  // response counts as a hit, and a response whose message code is 2 counts as a
                  // miss.
                  ++this.webView.interceptCount;
               }

               ILoader loader = OfflineResourceManager.getInstance().getLoader();
               String offlinePackage = this.task.adInfo.getOfflinePackageName();
               WebResourceResponseModel resourceResponse = OfflineResourceManager.getInstance().findResource(loader, offlinePackage, url);
               if(resourceResponse != null && resourceResponse.getWebResourceResponse() != null) {
                  if(this.webView != null) {
                     ++this.webView.offlineHitCount;
                  }

                  return resourceResponse.getWebResourceResponse();
               } else {
                  if(this.webView != null && resourceResponse != null && resourceResponse.getMsg() == 2) {
                     ++this.webView.offlineMissCount;
                  }

                  return super.shouldInterceptRequest(view, url);
               }
            } catch (Throwable e) {
               return super.shouldInterceptRequest(view, url);
            }
         }

         public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.d(UnityPlayerActivity.adjustValue(""));
            UnityPlayerActivity.adjustValue("");
            BrandSafetyUtils.onWebViewPageStarted("", view, url);
            this.handlePageStarted(view, url, favicon);
         }

         public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.d(UnityPlayerActivity.adjustValue(""));
            UnityPlayerActivity.adjustValue("");
            BrandSafetyUtils.onWebViewReceivedError("", view, errorCode, description, failingUrl);
            this.handleReceivedError(view, errorCode, description, failingUrl);
         }

         public void onPageFinished(WebView view, String url) {
            Logger.d(UnityPlayerActivity.adjustValue(""));
            UnityPlayerActivity.adjustValue("");
            BrandSafetyUtils.onWebViewPageFinished("", view, url);
            this.handlePageFinished(view, url);
         }

         /**
          * An SSL error drops the entry with result 4 before the base client handles it. A null
          * handler skips the removal.
          */
         public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if(handler != null) {
               this.task.manager.removeFromCache(this.task.key, 4, this.task.adInfo, this.task.tag);
            }

            super.onReceivedSslError(view, handler, error);
         }

         public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            CreativeInfoManager.onResourceLoaded(UnityPlayerActivity.adjustValue(""), view, url);
         }

         /**
          * The offline or base response is passed through the creative hook, and the response that
          * hook returns is what the web view receives.
          */
         public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Logger.d(UnityPlayerActivity.adjustValue(""));
            UnityPlayerActivity.adjustValue("");
            WebResourceResponse response = this.handleShouldInterceptRequest(view, url);
            return CreativeInfoManager.onWebViewResponse(UnityPlayerActivity.adjustValue(""), view, url, response);
         }

         /**
          * The base client decides about the navigation. The decision is passed to the
          * brand-safety hook and then returned unchanged.
          */
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(UnityPlayerActivity.adjustValue(""));
            UnityPlayerActivity.adjustValue("");
            boolean result = this.handleShouldOverrideUrlLoading(view, url);
            BrandSafetyUtils.onShouldOverrideUrlLoading(UnityPlayerActivity.adjustValue(""), view, url, result);
            return result;
         }

         /**
          * Marks on the view that the preloaded page has started loading, before the base client's
          * handling.
          */
         public void handlePageStarted(WebView view, String url, Bitmap favicon) {
            if(this.webView != null) {
               this.webView.setPreStart(true);
            }

            super.onPageStarted(view, url, favicon);
         }

         /**
          * Marks on the view that the preloaded page has finished, which later lets
          * handleReceivedError keep the entry on a late error.
          */
         public void handlePageFinished(WebView view, String url) {
            if(this.webView != null) {
               this.webView.setPreFinish(true);
            }

            super.onPageFinished(view, url);
         }

         /**
          * A load error drops the entry with result 4 unless the failing URL starts with one of
          * two configured prefixes or the page has already loaded. The base client's error
          * handling runs in every case.
          */
         public void handleReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            String url = BaseWebViewClient.normalizeUrl(failingUrl);
            boolean preInit = url != null && url.startsWith(UnityPlayerActivity.adjustValue(""));
            boolean dnsdkInit = url != null && url.startsWith(UnityPlayerActivity.adjustValue(""));
            if(!preInit && !dnsdkInit && !this.webView.isPageLoaded()) {
               this.task.manager.removeFromCache(this.task.key, 4, this.task.adInfo, this.task.tag);
            }

            super.onReceivedError(view, errorCode, description, failingUrl);
         }

         /**
          * Adds no behavior of its own. It exists so shouldOverrideUrlLoading can call the base
          * logic.
          */
         public boolean handleShouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
         }
      }
   }
}
