/*
 * A plain mutable data holder for one ad entry, read and written only through getter and setter
 * pairs. The constructor fills every text field with one value, stamps the creation time, and
 * leaves the numeric fields at their starting values; no setter validates or links fields to each
 * other.
 */
package com.bytedance.sdk.openadsdk.data.model;

import com.unity3d.player.UnityPlayerActivity;

public class AdRecord {

    /**
     * 优先级
     */
    private int priority;
    /**
     * 状态
     */
    private int state;
    /**
     * 排序
     */
    private int sortOrder;
    /**
     * 过期时间，默认 -1
     */
    private long expiry = -1;
    /**
     * 标题
     */
    private String title;
    /**
     * 描述
     */
    private String description;
    /**
     * 图片地址
     */
    private String imageUrl;
    /**
     * 链接
     */
    private String link;
    /**
     * 图标地址
     */
    private String iconUrl;
    /**
     * 时间戳
     */
    private long timestamp;
    /**
     * 扩展
     */
    private String extra;
    /**
     * 次数
     */
    private int count;
    /**
     * 标识符
     */
    private String tag;

    /**
     * All String fields get the same instance from UnityPlayerActivity.adjustValue. Priority,
     * state and sortOrder keep the Java default of 0, and expiry keeps its initializer of -1.
     */
    public AdRecord() {
        // adjustValue is called once here, so the seven String fields below share one reference
        // instead of making seven calls.
        String empty = UnityPlayerActivity.adjustValue("");
        title = empty;
        description = empty;
        imageUrl = empty;
        link = empty;
        iconUrl = empty;
        // Milliseconds since the epoch at the moment of construction, so two records built in
        // sequence can be ordered by it until setTimestamp overwrites it.
        timestamp = System.currentTimeMillis();
        extra = empty;
        // Explicitly reset to 0; setCount later accepts any int, including negatives.
        count = 0;
        tag = empty;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getExpiry() {
        return expiry;
    }

    /**
     * Stored as given with no check against timestamp or the -1 default, so any meaning of -1 is
     * up to the code that reads it.
     */
    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
