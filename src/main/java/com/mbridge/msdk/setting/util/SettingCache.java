/*
 * Keeps a settings string that is fetched over the network, both in memory and in a file under the
 * MBRIDGE_OTHER directory. getSetting returns the in-memory copy, falls back to the file, and if
 * both are empty starts fetchSetting with the setting URL from the app settings while returning
 * the fallback key. A fetch is skipped when the preference already holds the same settingKey. A
 * non-empty response is stored in cachedSetting and persisted by saveSetting, which writes the
 * file on its own thread and then records the settingKey.
 */
package com.mbridge.msdk.setting.util;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.buffer.sharedperference.SharedPreferenceManager;
import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.same.net.handler.StringResponseHandler;
import com.mbridge.msdk.foundation.tools.FileUtils;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.setting.AppSettings;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.setting.net.SettingRequest;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;

public class SettingCache {

    /**
     * Fallback value returned by getSetting when no setting is available or an error occurs; it is
     * computed once, when the class loads.
     */
    private static final String key;

    static {
        String source = UnityPlayerActivity.adjustValue("");
        String replacement = UnityPlayerActivity.adjustValue("");
        key = source.replaceAll("", replacement)
                .replaceAll(UnityPlayerActivity.adjustValue(""), replacement);
    }

    private String cachedSetting;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance to another thread.
     */
    private static volatile SettingCache instance;

    public static SettingCache getInstance() {
        if (instance == null) {
            synchronized (SettingCache.class) {
                if (instance == null) {
                    instance = new SettingCache();
                }
            }
        }
        return instance;
    }

    private SettingCache() {
    }

    // 保存setting到本地
    private void saveSetting(final String str, final String settingKey) {
        // Each call starts a new thread, so the response callback is not blocked by file I/O; any
        // failure is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String s = UnityPlayerActivity.adjustValue("");
                try {
                    String settingDir = DirectoryManager.getDirectoryPath(DirectoryType.MBRIDGE_OTHER);
                    String settingFilePath = UnityPlayerActivity.adjustValue("");
                    File file = new File(settingDir, settingFilePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    FileUtils.writeToFile(str.getBytes(), file);
                    // The settingKey is recorded only after the write has not thrown, so
                    // fetchSetting skips later requests for a key only once its file has been
                    // written.
                    SharedPreferenceManager.getInstance().putString(s, settingKey);
                } catch (Exception e) {
                    LogUtil.d(s, e.getMessage());
                }
            }
        }).start();
    }

    // 从本地读取setting
    private String readCachedSetting() {
        try {
            String settingDir = DirectoryManager.getDirectoryPath(DirectoryType.MBRIDGE_OTHER);
            String settingFilePath = UnityPlayerActivity.adjustValue("");
            File file = new File(settingDir, settingFilePath);
            // A missing or unreadable file falls through to the adjusted return value below
            // instead of throwing.
            if (file.exists() && file.canRead()) {
                return FileUtils.readFileContent(file);
            }
        } catch (Exception e) {
            LogUtil.d(UnityPlayerActivity.adjustValue(""), e.getMessage());
        }
        return UnityPlayerActivity.adjustValue("");
    }

    // 通过请求拉取settings信息
    public void fetchSetting(final Context context, final String settingKey) {
        if (context == null) {
            return;
        }
        SharedPreferenceManager preferenceManager = SharedPreferenceManager.getInstance();
        String s = UnityPlayerActivity.adjustValue("");
        String cachedSp = preferenceManager.getString(s);
        // A matching stored key means this key's response was already saved, so no request is
        // sent; cachedSetting can still be empty here, and getSetting then fills it from the file.
        if (!TextUtils.isEmpty(cachedSp) && cachedSp.equals(settingKey)) {
            return;
        }

        try {
            SettingRequest settingRequest = new SettingRequest(context);
            settingRequest.get(0,
                    settingKey, (RequestParams) null, new StringResponseHandler() {
                        @Override
                        public void handleError(String errorMsg) {
                            LogUtil.d(UnityPlayerActivity.adjustValue(""), UnityPlayerActivity.adjustValue("") + errorMsg);
                        }

                        @Override
                        public void handleResult(String str) {
                            LogUtil.d(UnityPlayerActivity.adjustValue(""), UnityPlayerActivity.adjustValue("") + str);
                            // Empty responses are ignored, so an earlier cached value is neither
                            // cleared nor overwritten.
                            if (!TextUtils.isEmpty(str)) {
                                cachedSetting = str;
                                saveSetting(str, settingKey);
                            }
                        }
                    }, UnityPlayerActivity.adjustValue(""), 1 * 60 * 1000L);
        } catch (Exception e) {
            LogUtil.e(s, e.getMessage());
        }
    }

    // 获取 settings信息
    public String getSetting() {
        try {
            // Loads the file only while the in-memory copy is empty, so the file is read at most
            // until a value is found.
            if (TextUtils.isEmpty(cachedSetting)) {
                cachedSetting = readCachedSetting();
            }

            // The fetch is asynchronous, so this call still returns key. A later call returns the
            // fetched value once handleResult has set cachedSetting.
            if (TextUtils.isEmpty(cachedSetting)) {
                AppSettings appSettings = SettingManager.getInstance().loadSettings(ControllerManager.getInstance().getAppId());
                if (appSettings != null && !TextUtils.isEmpty(appSettings.getSettingUrl())) {
                    fetchSetting(ControllerManager.getInstance().getContext(),
                            appSettings.getSettingUrl());
                }

                return key;
            }
            return cachedSetting;
        } catch (Exception e) {
            // Any exception, including one from loading app settings, yields the same fallback as
            // the empty case.
            return key;
        }

    }
}
