/*
 * Adapts DiskLruCache to the DiskCache interface with one value per key. Every read goes through a
 * snapshot, which also records a use, and every write runs edit, one stream write, commit and
 * flush in that order. Failures are logged and turned into null or false rather than thrown. When
 * opening the cache fails, the instance stays usable but every read misses and every write fails.
 */
package com.bytedance.sdk.component.kU.GNk.Kjv.Kjv;

import android.util.Log;

import com.bytedance.sdk.component.kU.DiskCache;
import com.bytedance.sdk.component.utils.CloseUtils;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

public class LruDiskCache implements DiskCache {
    private long maxSize;
    /**
     * Null when opening failed in the constructor; each method checks it first.
     */
    private DiskLruCache cache;

    public LruDiskCache(final File directory, final long maxSize, ExecutorService executor) {
        this.maxSize = maxSize;

        try {
            // valueCount 1 gives every key a single file at index 0. Changing the app version
            // number makes the stored header mismatch, so open deletes the existing cache.
            this.cache = DiskLruCache.open(directory, 20210302, 1, maxSize, executor);
        } catch (IOException e) {
            Log.w(UnityPlayerActivity.adjustValue(""), e.toString());
        }
    }

    public boolean contains(String key) {
        // The cache stays null when opening it failed in the constructor.
        if (this.cache == null) {
            return false;
        }

        DiskLruCache.Snapshot snapshot = null;

        boolean found;
        try {
            // Even a presence check counts as a use: it writes a READ line and makes the key most
            // recently used. The snapshot is closed right away.
            snapshot = this.cache.get(key);
            found = snapshot != null;
        } catch (IOException e) {
            Log.w(UnityPlayerActivity.adjustValue(""), e.getMessage());
            return false;
        } finally {
            CloseUtils.closeQuietly(snapshot);
        }

        return found;
    }

    @Override
    public InputStream getInputStream(String key) {
        if (this.cache == null) {
            return null;
        } else {
            try {
                DiskLruCache.Snapshot snapshot = this.cache.get(key);
                if (snapshot != null) {
                    // The caller owns the returned stream and must close it; with one value per
                    // key that releases everything the snapshot opened.
                    return snapshot.getInputStream(0);
                }
            } catch (IOException e) {
                Log.w(UnityPlayerActivity.adjustValue(""), e.getMessage());
            }

            return null;
        }
    }

    @Override
    public Object get(Object key) {
        // The key must be a String, or the cast throws ClassCastException.
        return this.getBytes((String) key);
    }

    @Override
    public boolean put(String key, byte[] data) {
        String tag = UnityPlayerActivity.adjustValue("");
        if (this.cache != null && data != null && key != null) {
            DiskLruCache.Editor editor = null;
            OutputStream out = null;

            try {
                // null means another edit of this key is still open, so this write is skipped.
                editor = this.cache.edit(key);
                String message = UnityPlayerActivity.adjustValue("");
                if (editor == null) {
                    Log.w(tag, message + key + UnityPlayerActivity.adjustValue(""));
                    return false;
                }

                out = editor.newOutputStream(0);
                // The editor hands out this shared stream when the entry cannot be written.
                if (out == DiskLruCache.NULL_OUTPUT_STREAM) {
                    Log.w(tag, message + key + UnityPlayerActivity.adjustValue(""));
                    editor.abort();
                    return false;
                }

                out.write(data);
                // commit discards the entry if the write failed, and flush then evicts least
                // recently used entries past the size limit.
                editor.commit();
                this.cache.flush();
                return true;
            } catch (IOException e) {
                Log.w(tag, e.toString());
                // The exception may come from edit itself, leaving no editor to abort.
                if (editor != null) {
                    try {
                        editor.abort();
                    } catch (IOException ignored) {
                    }
                }
                return false;
            } finally {
                // Closes the file stream after commit has already renamed it into place.
                CloseUtils.closeQuietly(out);
            }
        }

        return false;
    }

    @Override
    public boolean contains(Object key) {
        return this.contains((String) key);
    }

    public byte[] getBytes(String key) {
        if (this.cache != null && key != null) {
            InputStream in = null;
            ByteArrayOutputStream out = null;

            try {
                DiskLruCache.Snapshot snapshot = this.cache.get(key);
                if (snapshot == null) {
                    return null;
                }

                in = snapshot.getInputStream(0);
                if (in != null) {
                    out = new ByteArrayOutputStream();

                    int read;
                    // Copies in 1024-byte chunks; a 2500-byte value takes reads of 1024, 1024 and
                    // 452 before read returns -1.
                    for (byte[] buffer = new byte[1024]; (read = in.read(buffer)) != -1; out.write(buffer, 0, read)) {
                    }
                }

                return out.toByteArray();
            } catch (IOException e) {
                Log.w(UnityPlayerActivity.adjustValue(""), e.toString());
                return null;
            } finally {
                // Closing the stream also releases the snapshot, which holds only this one stream.
                CloseUtils.closeQuietly(in);
                CloseUtils.closeQuietly(out);
            }
        } else {
            return null;
        }
    }
}
