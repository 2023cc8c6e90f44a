/*
 * Immutable value for one resource entry of a video ad, made only through create. Entries are
 * compared by all five fields, so sets such as the one in VastAd hold each distinct entry once.
 */
package com.bytedance.sdk.openadsdk.core.vast;

import android.text.TextUtils;
import java.util.Objects;

/** One entry of an ad's resource set: key (of a key type), resource type, value and what to ignore. */
public class ResourceEntry {
    public final String keyType;
    public final String key;
    public final String type;
    public final String value;
    public final String ignore;

    private ResourceEntry(String keyType, String key, String type, String value, String ignore) {
        this.keyType = keyType;
        this.key = key;
        this.type = type;
        this.value = value;
        this.ignore = ignore;
    }

    /** The entry, or null when it has no key or no value. */
    public static ResourceEntry create(String keyType, String key, String type, String value, String ignore) {
        // A null or empty key or value makes create return null; keyType, type and ignore may
        // still be null.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return null;
        }
        return new ResourceEntry(keyType, key, type, value, ignore);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ResourceEntry)) {
            return false;
        }
        ResourceEntry e = (ResourceEntry) o;
        // Objects.equals compares nulls without failing, so two entries with the same null fields
        // are equal; hashCode hashes the same five fields so it stays consistent with equals.
        return Objects.equals(keyType, e.keyType) && Objects.equals(key, e.key) && Objects.equals(type, e.type)
                && Objects.equals(value, e.value) && Objects.equals(ignore, e.ignore);
    }

    @Override
    public int hashCode() {
        return Objects.hash(keyType, key, type, value, ignore);
    }
}
