/*
 * Holds the settings and state of one download and serves them to CachingDataSource through the
 * DownloadListener methods: URLs, cache location and key, timeouts, retry, chunk and concurrency
 * settings, progress and metrics. Most members are plain accessors. A few normalize their values:
 * concurrency is clamped, chunk size is reset or capped, and the cache key is derived lazily from
 * a hash of sourceUrl. toJson takes a snapshot of the fields for reporting.
 */
package com.bykv.vk.openvk.download;

import android.text.TextUtils;

import com.bykv.vk.openvk.hash.HashUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class DownloadTask implements DownloadListener {
    private int index;
    /**
     * One value used for the connect and write timeouts and by getTimeout; 0 makes isNoTimeout
     * true.
     */
    private int timeout = 0;
    // 下载的url地址
    private String url;
    private int progress;
    private String tag;
    private int errorCode;
    private String fileName;
    /**
     * Starts at -1 and is reported as is by toJson and getBandwidth.
     */
    private float bandwidth = -1;
    private double speed;
    private String cacheKey;

    private int bufferSize = 0;
    private int maxRetry = 0;
    private int retryCount;
    private int readTimeout = 0;
    /**
     * Default of 307200 bytes (300 KiB); getChunkSize restores it for negative values.
     */
    private int chunkSize = 1024 * 300;
    //并发配置
    //默认1
    private int concurrency = 1;
    private long totalSize;
    private String sourceUrl;
    private String backupUrl;
    private double weight;
    private String cacheDir;

    public int getTimeout() {
        return timeout;
    }

    @Override
    public int getConnectTimeout() {
        return timeout;
    }

    @Override
    public int getWriteTimeout() {
        return timeout;
    }

    @Override
    public String getCacheDir() {
        return cacheDir;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public String getUrl() {
        return url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }


    /**
     * Keys come from adjustValue. Any exception is swallowed, so a partly filled object can be
     * returned. Weight is added only when positive.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(UnityPlayerActivity.adjustValue(""), getProgress());
            jsonObject.put(UnityPlayerActivity.adjustValue(""), getFileName());
            jsonObject.put(UnityPlayerActivity.adjustValue(""), getIndex());
            jsonObject.put(UnityPlayerActivity.adjustValue(""), getTag());
            jsonObject.put(UnityPlayerActivity.adjustValue(""), getCacheKey());
            jsonObject.put(UnityPlayerActivity.adjustValue(""), getBackupUrl());
            jsonObject.put(UnityPlayerActivity.adjustValue(""), getTotalSize());
            jsonObject.put(UnityPlayerActivity.adjustValue(""), getSpeed());
            jsonObject.put(UnityPlayerActivity.adjustValue(""), getSourceUrl());
            jsonObject.put(UnityPlayerActivity.adjustValue(""), getUrl());
            jsonObject.put(UnityPlayerActivity.adjustValue(""), getBufferSize());
            jsonObject.put(UnityPlayerActivity.adjustValue(""), getMaxRetry());
            jsonObject.put(UnityPlayerActivity.adjustValue(""), getRetryCount());
            jsonObject.put(UnityPlayerActivity.adjustValue(""), getChunkSize());
            jsonObject.put(UnityPlayerActivity.adjustValue(""), getTimeout());
            jsonObject.put(UnityPlayerActivity.adjustValue(""), getReadTimeout());
            jsonObject.put(UnityPlayerActivity.adjustValue(""), getErrorCode());
            jsonObject.put(UnityPlayerActivity.adjustValue(""), getConcurrency());
            jsonObject.put(UnityPlayerActivity.adjustValue(""), getBandwidth());
            if (getWeight() > 0) {
                jsonObject.put(UnityPlayerActivity.adjustValue(""), getWeight());
            }
        } catch (Exception ignored) {

        }
        return jsonObject;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }


    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * For example, 0 is stored as 1 and 9 as 4; getConcurrency returns the clamped value.
     */
    public void setConcurrency(int concurrency) {
        // 限制在1到4之间
        this.concurrency = Math.min(4, Math.max(1, concurrency));
    }

    public String getTag() {
        return tag;
    }

    public float getBandwidth() {
        return bandwidth;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Computed once and cached: while cacheKey is null or empty, it is set to hashHex(sourceUrl).
     * A later setCacheKey replaces it.
     */
    public String getCacheKey() {
        if(TextUtils.isEmpty(cacheKey)){
            cacheKey = HashUtils.hashHex(sourceUrl);
        }
        return cacheKey;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public double getSpeed() {
        return speed;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public double getWeight() {
        return weight;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
    public String getSourceUrl() {
        return sourceUrl;
    }

    /**
     * With chunkSize -5 and totalSize 100000, the field is reset to 307200 and 100000 is returned.
     * The reset is stored, but the cap is applied only to the returned value. When totalSize is
     * unset (0), the result is 0.
     */
    public int getChunkSize() {
        // 非法值恢复默认，且不超过总大小
        if (chunkSize < 0) {
            chunkSize = 1024 * 300;
        }
        if (chunkSize > totalSize) {
            return (int) totalSize;
        }
        return chunkSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }




    /**
     * Looks only at timeout; readTimeout is not considered.
     */
    public boolean isNoTimeout() {
        return timeout == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }



    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getConcurrency() {
        return concurrency;
    }

    public int getBufferSize() {
        return bufferSize;
    }
}
