/*
 * Holds immutable tracker settings that can only be created through Builder.build(), since the
 * constructor copies each Builder field into a public final field. Numeric setters replace
 * out-of-range input with the same defaults the fields start with, while the component setters
 * accept any value. build() checks the event store, response parser and uploader endpoint, logs in
 * debug mode when one is missing, and returns the config either way.
 */
package com.mbridge.msdk.tracker;

import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

public class TrackerConfig {
    public final int batchSize;
    public final int timeoutMillis;
    public final int threadCount;
    public final int retryLimit;
    public final int queueLimit;
    public final int maxAgeMillis;
    public final Uploader uploader;
    public final EventStore eventStore;
    public final ResponseParser responseParser;
    public final SendListener callback;

    private TrackerConfig(Builder builder) {
        this.batchSize = builder.batchSize;
        this.timeoutMillis = builder.timeoutMillis;
        this.threadCount = builder.threadCount;
        this.retryLimit = builder.retryLimit;
        this.queueLimit = builder.queueLimit;
        this.maxAgeMillis = builder.maxAgeMillis;
        this.uploader = builder.uploader;
        this.eventStore = builder.eventStore;
        this.responseParser = builder.responseParser;
        this.callback = builder.callback;
    }

    public static final class Builder {
        /**
         * The defaults are a batch size of 50, a 15000 ms timeout, one thread, a retry limit of 2,
         * a queue limit of 50 and a maximum age of 604800000 ms, which is seven days.
         */
        private int batchSize = 50;
        private int timeoutMillis = 15000;
        private int threadCount = 1;
        private int retryLimit = 2;
        private int queueLimit = 50;
        private int maxAgeMillis = 604800000;
        private Uploader uploader;
        private EventStore eventStore;
        private ResponseParser responseParser;
        private SendListener callback;
        /**
         * 设置最大时长，小于0时使用默认值
         *
         * @param age 时长
         * @return Builder
         */
        public Builder setMaxAge(int age) {
            // Zero is kept as a valid age; only a negative value goes back to seven days.
            maxAgeMillis = age < 0 ? 604800000 : age;
            return this;
        }

        /**
         * 设置线程数量和上传管理器，线程数默认1
         *
         * @param threadCount 线程数
         * @param uploader 上传管理器
         * @return Builder
         */
        public Builder setThreadsAndUploader(int threadCount, Uploader uploader) {
            // Neither value is checked: a zero or negative thread count and a null uploader are
            // stored as given.
            this.threadCount = threadCount;
            this.uploader = uploader;
            return this;
        }

        /**
         * 设置数据存储
         *
         * @param store 新存储
         * @return Builder
         */
        public Builder setEventStore(EventStore store) {
            this.eventStore = store;
            return this;
        }

        /**
         * 设置上传结果回调
         * @param callback 结果回调
         * @return Builder
         */
        public Builder setCallback(SendListener callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 设置结果解析器
         * @param responseParser 解析器
         * @return Builder
         */
        public Builder setResponseParser(ResponseParser responseParser) {
            this.responseParser = responseParser;
            return this;
        }

        /**
         * 创建配置对象
         *
         * @return TrackerConfig
         */
        public TrackerConfig build() {
            // None of these checks stops the build, so the returned config may still hold a null
            // eventStore, responseParser or uploader.
            if (TrackerUtils.isNull(eventStore)) {
                if (DebugConfig.enabled) Log.e(
                        UnityPlayerActivity.adjustValue(""), UnityPlayerActivity.adjustValue(""));
            }
            if (TrackerUtils.isNull(responseParser)) {
                if (DebugConfig.enabled) Log.e(
                        UnityPlayerActivity.adjustValue(""), UnityPlayerActivity.adjustValue(""));
            }
            if (TrackerUtils.isNull(uploader) || TrackerUtils.isNull(uploader.getEndpoint())) {
                if (DebugConfig.enabled) Log.e(
                        UnityPlayerActivity.adjustValue(""), UnityPlayerActivity.adjustValue(""));
            }
            return new TrackerConfig(this);
        }

        public Builder setBatchSize(int size) {
            // Zero and negative sizes both fall back, so setBatchSize(0) gives 50.
            this.batchSize = size <= 0 ? 50 : size;
            return this;
        }

        public Builder setTimeoutMillis(int timeout) {
            // Only negative timeouts fall back to 15000; a timeout of 0 is kept.
            this.timeoutMillis = timeout < 0 ? 15000 : timeout;
            return this;
        }

        public Builder setQueueLimit(int limit) {
            // A limit of 0 is kept; negative limits become 50.
            this.queueLimit = limit < 0 ? 50 : limit;
            return this;
        }

        public Builder setRetryLimit(int retryLimit) {
            // Unlike the timeout and queue limit, zero is rejected here too and becomes 2.
            this.retryLimit = retryLimit <= 0 ? 2 : retryLimit;
            return this;
        }

    }
}
