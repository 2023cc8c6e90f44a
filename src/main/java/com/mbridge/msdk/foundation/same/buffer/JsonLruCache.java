/*
 * Keeps JSONObject values by string key in a fixed-capacity cache that evicts the least recently
 * used entry. The LinkedHashMap runs in access order, so get and put move a key to the tail and
 * the head is the next to be evicted. Put updates the size count under the lock, then trimToSize
 * removes head entries until the count fits maxSize. Because sizeOf counts every entry as 1,
 * maxSize acts as an entry limit.
 */
package com.mbridge.msdk.foundation.same.buffer;

import com.unity3d.player.UnityPlayerActivity;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonLruCache {
    /**
     * Running total of sizeOf over all entries; with sizeOf fixed at 1 it equals the entry count.
     */
    private int currentSize;
    private final LinkedHashMap<String, JSONObject> cacheMap;
    private final int maxSize;

    /**
     * Rejects a capacity of zero or less with IllegalArgumentException.
     */
    public JsonLruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException(UnityPlayerActivity.adjustValue(""));
        }
        this.maxSize = maxSize;
        // access order, so the first entry is the least recently used one
        this.cacheMap = new LinkedHashMap<>(0, 0.75f, true);
    }

    /**
     * Evicts one head entry per pass, taking the lock afresh each pass, until currentSize is at
     * most maxSize or the map is empty. A negative size, or a nonzero size with an empty map,
     * throws IllegalStateException. Example: with maxSize 2, after put a, put b, get a and put c,
     * the head is b, so b is evicted.
     */
    private void trimToSize(int maxSize) {
        while (true) {
            synchronized (this) {
                if (this.currentSize < 0 || ((this.cacheMap.isEmpty() && this.currentSize != 0))) {
                    throw new IllegalStateException(getClass().getName() + UnityPlayerActivity.adjustValue(""));
                } else if (this.currentSize <= maxSize || this.cacheMap.isEmpty()) {
                    return;
                } else {
                    Map.Entry<String, JSONObject> eldest = this.cacheMap.entrySet().iterator().next();
                    if (eldest != null) {
                        String removeKey = eldest.getKey();
                        JSONObject removeValue = eldest.getValue();
                        try {
                            this.currentSize -= sizeOf(removeKey, removeValue);
                            this.cacheMap.remove(removeKey);
                        } catch (Throwable th) {
                        }
                    } else {
                        return;
                    }
                }
            }
        }
    }

    private int sizeOf(String str, JSONObject jSONObject) {
        return 1;
    }

    /**
     * Returns a copy, so callers can iterate while the cache changes; the HashSet drops the access
     * order.
     */
    public Collection<String> keys() {
        synchronized (this) {
            return new HashSet(this.cacheMap.keySet());
        }
    }

    /**
     * A null key throws NullPointerException. A hit counts as use and moves the key to the tail.
     */
    public final JSONObject get(String key) {
        if (key != null) {
            synchronized (this) {
                return this.cacheMap.get(key);
            }
        }
        throw new NullPointerException(UnityPlayerActivity.adjustValue(""));
    }

    /**
     * A null key or value throws NullPointerException. Replacing a key adds one and subtracts one,
     * so the size is unchanged. Trimming runs after the lock is released, and the method returns
     * true whenever it does not throw.
     */
    public final boolean put(String key, JSONObject value) {
        if (key == null || value == null) {
            throw new NullPointerException(UnityPlayerActivity.adjustValue(""));
        }
        synchronized (this) {
            this.currentSize += sizeOf(key, value);
            JSONObject previous = this.cacheMap.put(key, value);
            if (previous != null) {
                this.currentSize -= sizeOf(key, previous);
            }
        }
        trimToSize(this.maxSize);
        return true;
    }

    @Override
    public final synchronized String toString() {
        // Formats maxSize using the adjustValue result as the pattern.
        return String.format(UnityPlayerActivity.adjustValue(""), Integer.valueOf(this.maxSize));
    }
}
