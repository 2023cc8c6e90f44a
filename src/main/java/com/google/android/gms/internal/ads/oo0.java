/*
 * Downloads a URL into a subdirectory of the cache directory and reports success through m or
 * failure through l. Before each download it evicts the oldest cached entries until the entry
 * count is within a configured limit. A cached file counts as a hit only if its marker file also
 * exists, and the marker is written only after a full copy. A static set of directory-plus-URL
 * keys stops two downloads of the same target from running at once. The copy loop enforces a byte
 * cap and a timeout, checks the cancel flag set by k, and posts throttled progress to a handler.
 */
package com.google.android.gms.internal.ads;

import android.os.Handler;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.util.client.zzf;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzbx;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzv;
import com.safedk.android.internal.partials.AdMobFilesBridge;
import com.safedk.android.internal.partials.AdMobNetworkBridge;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads a file from a URL and places it in the cache, refusing to cache
 * anything over the configured maximum bytes.
 */
public final class oo0 extends lo0 {
    public static final int h = 0;
    /**
     * Cancel flag. It is written by k and read after each copied chunk and again when logging a
     * failure, so it is volatile. Nothing here clears it, so it stays set for the life of this
     * instance.
     */
    private volatile boolean e;
    /**
     * The directory we will cache to.
     */
    private File d;

    /**
     * Downloads maintain a static set of all the files currently in transit.
     * Callers will not be allowed to start a download if the file is already
     * present in the set and will call immediately back indicating failure.
     */
    private static final Set f = Collections.synchronizedSet(new HashSet());

    /**
     * Static, so every instance shares this formatter and formatLength must serialize access to
     * it.
     */
    private static final DecimalFormat g = new DecimalFormat(UnityPlayerActivity.adjustValue(""));

    /** The shared length format is not thread-safe: one download uses it at a time. */
    private static String formatLength(long length) {
        synchronized (g) {
            return g.format(length);
        }
    }

    /**
     * Sets d to the cache subdirectory, or leaves or resets it to null on any failure. A null d
     * makes every later call to u fail at once through l.
     */
    public oo0(xm0 host) {
        super(host);
        File cacheDir = a.getCacheDir();
        if (cacheDir == null) {
            int ignored = zze.zza;
            zzo.zzj(UnityPlayerActivity.adjustValue(""));
            return;
        }
        File directory = new File(qb3.a(pb3.a(), cacheDir, UnityPlayerActivity.adjustValue("")));
        this.d = directory;
        // Accepts an existing directory or one created here. It must also be made world-readable
        // and world-executable, or d is dropped.
        if (directory.isDirectory() || this.d.mkdirs()) {
            if (this.d.setReadable(true, false) && this.d.setExecutable(true, false)) {
                return;
            }
            String absolutePath = this.d.getAbsolutePath();
            int ignored = zze.zza;
            zzo.zzj(UnityPlayerActivity.adjustValue("").concat(String.valueOf(absolutePath)));
            this.d = null;
            return;
        }
        String directoryPath = this.d.getAbsolutePath();
        int ignored = zze.zza;
        zzo.zzj(UnityPlayerActivity.adjustValue("").concat(String.valueOf(directoryPath)));
        this.d = null;
    }

    @Override // com.google.android.gms.internal.ads.lo0
    public final void k() {
        // The flag takes effect only between chunks. An in-progress blocking read finishes before
        // the loop notices it.
        this.e = true;
    }

    @Override // com.google.android.gms.internal.ads.lo0
    public final boolean u(String urlStr) {
        if (this.d == null) {
            l(urlStr, null, UnityPlayerActivity.adjustValue(""), null);
            return false;
        }
        // Evict the oldest cached files until the cache is within its configured size.
        while (true) {
            File directory = this.d;
            int fileCount = 0;
            if (directory != null) {
                for (File cachedFile : directory.listFiles()) {
                    if (!cachedFile.getName().endsWith(UnityPlayerActivity.adjustValue(""))) {
                        fileCount++;
                    }
                }
            }
            if (fileCount <= ((Integer) zzbd.zzc().b(sw.r)).intValue()) {
                break;
            }
            File evictDirectory = this.d;
            // Starting at Long.MAX_VALUE lets any real timestamp win the first comparison. On
            // equal times, the first file listed is kept.
            long oldestTime = Long.MAX_VALUE;
            File oldestFile = null;
            if (evictDirectory != null) {
                for (File candidate : evictDirectory.listFiles()) {
                    if (!candidate.getName().endsWith(UnityPlayerActivity.adjustValue(""))) {
                        long lastModified = candidate.lastModified();
                        if (lastModified < oldestTime) {
                            oldestFile = candidate;
                            oldestTime = lastModified;
                        }
                    }
                }
            }
            if (oldestFile != null) {
                boolean delete = oldestFile.delete();
                File oldestMarker = x(oldestFile);
                if (oldestMarker.isFile()) {
                    // Data file and marker must both be deleted to continue. Otherwise the next
                    // pass would choose the same file again, so the method reports failure
                    // instead.
                    delete &= oldestMarker.delete();
                }
                if (delete) {
                    continue;
                }
            }
            int ignored = zze.zza;
            zzo.zzj(UnityPlayerActivity.adjustValue(""));
            l(urlStr, null, UnityPlayerActivity.adjustValue(""), null);
            return false;
        }
        String cacheFileName = zzf.zzg(urlStr);
        File cacheFile = new File(qb3.a(pb3.a(), this.d, cacheFileName));
        File markerFile = x(cacheFile);
        // A data file without its marker is an unfinished copy, so it is downloaded again and not
        // served.
        if (cacheFile.isFile() && markerFile.isFile()) {
            int length = (int) cacheFile.length();
            int ignored = zze.zza;
            zzo.zze(UnityPlayerActivity.adjustValue("").concat(String.valueOf(urlStr)));
            m(urlStr, cacheFile.getAbsolutePath(), length);
            return true;
        }
        // The directory path is part of the key, so the same URL cached under different
        // directories does not collide in the shared set.
        String downloadKey = String.valueOf(this.d.getAbsolutePath()).concat(String.valueOf(urlStr));
        Set set = f;
        // The check and the add happen under the set's own monitor, so two threads cannot both
        // pass the check. Each return after this point removes the key again.
        synchronized (set) {
            if (set.contains(downloadKey)) {
                String message = UnityPlayerActivity.adjustValue("").concat(String.valueOf(urlStr));
                int ignored = zze.zza;
                zzo.zzj(message);
                l(urlStr, cacheFile.getAbsolutePath(), UnityPlayerActivity.adjustValue(""), null);
                return false;
            }
            set.add(downloadKey);
        }
        String reason = UnityPlayerActivity.adjustValue("");
        Exception error = null;
        FileOutputStream outputStream = null;
        String detail = null;
        HttpURLConnection connection = null;
        try {
            connection = zb3.d().o(new no0(urlStr), 265, -1);
            if (connection instanceof HttpURLConnection) {
                int responseCode = AdMobNetworkBridge.httpUrlConnectionGetResponseCode((HttpURLConnection) connection);
                // A status of 400 or above becomes an IOException. The catch below then hands the
                // reason and detail set here to l.
                if (responseCode >= 400) {
                    reason = UnityPlayerActivity.adjustValue("");
                    detail = UnityPlayerActivity.adjustValue("") + Integer.toString(responseCode);
                    throw new IOException(UnityPlayerActivity.adjustValue("") + responseCode + UnityPlayerActivity.adjustValue("") + urlStr);
                }
            }
            int contentLength = connection.getContentLength();
            // An unknown length, reported as a negative value, is rejected before any file is
            // opened for writing.
            if (contentLength < 0) {
                String message = UnityPlayerActivity.adjustValue("").concat(String.valueOf(urlStr));
                int ignored = zze.zza;
                zzo.zzj(message);
                l(urlStr, cacheFile.getAbsolutePath(), UnityPlayerActivity.adjustValue(""), null);
                f.remove(downloadKey);
                return false;
            }
            String formattedLength = formatLength(contentLength);
            int maxBytes = ((Integer) zzbd.zzc().b(sw.s)).intValue();
            // This checks the declared length only. The copy loop checks the bytes actually
            // received against the same cap.
            if (contentLength > maxBytes) {
                String message = UnityPlayerActivity.adjustValue("") + formattedLength + UnityPlayerActivity.adjustValue("") + urlStr;
                int ignored = zze.zza;
                zzo.zzj(message);
                l(urlStr, cacheFile.getAbsolutePath(), UnityPlayerActivity.adjustValue(""), UnityPlayerActivity.adjustValue("") + formattedLength);
                f.remove(downloadKey);
                return false;
            }
            String message = UnityPlayerActivity.adjustValue("") + formattedLength + UnityPlayerActivity.adjustValue("") + urlStr;
            int ignored = zze.zza;
            zzo.zze(message);
            ReadableByteChannel inputChannel = Channels.newChannel(AdMobNetworkBridge.urlConnectionGetInputStream(connection));
            outputStream = AdMobFilesBridge.fileOutputStreamCtor(cacheFile);
            FileChannel outputChannel = outputStream.getChannel();
            // A 1 MiB buffer, 1048576 bytes, holds each read.
            ByteBuffer buffer = ByteBuffer.allocate(1048576);
            y.Clock clock = zzv.zzD();
            long startTime = clock.currentTimeMillis();
            long progressInterval = ((Long) zzbd.zzc().b(sw.O)).longValue();
            zzbx progressThrottle = new zzbx(progressInterval);
            // The limit is in seconds and is compared in milliseconds. For example, 60 allows
            // 60000 ms. It is checked only after a chunk is written.
            long timeoutSeconds = ((Long) zzbd.zzc().b(sw.N)).longValue();
            Handler handler = zzf.zza;
            int totalBytes = 0;
            while (true) {
                int read = inputChannel.read(buffer);
                if (read >= 0) {
                    totalBytes += read;
                    // A server that sends more bytes than it declared still stops here once the
                    // running total passes maxBytes.
                    if (totalBytes <= maxBytes) {
                        ((Buffer) buffer).flip();
                        do {
                        } while (outputChannel.write(buffer) > 0);
                        ((Buffer) buffer).clear();
                        if (clock.currentTimeMillis() - startTime > timeoutSeconds * 1000) {
                            reason = UnityPlayerActivity.adjustValue("");
                            detail = UnityPlayerActivity.adjustValue("") + Long.toString(timeoutSeconds) + UnityPlayerActivity.adjustValue("");
                            throw new IOException(UnityPlayerActivity.adjustValue(""));
                        }
                        if (this.e) {
                            reason = UnityPlayerActivity.adjustValue("");
                            throw new IOException(UnityPlayerActivity.adjustValue(""));
                        }
                        // The throttle limits progress posts to the sw.O interval, whatever the
                        // chunk rate.
                        if (progressThrottle.zzb()) {
                            handler.post(new fo0(this, urlStr, cacheFile.getAbsolutePath(), totalBytes, contentLength, false));
                        }
                    } else {
                        reason = UnityPlayerActivity.adjustValue("");
                        detail = UnityPlayerActivity.adjustValue("") + Integer.toString(totalBytes);
                        throw new IOException(UnityPlayerActivity.adjustValue(""));
                    }
                } else {
                    // A negative read means end of stream. The stream is closed before the marker
                    // is written, so the marker never flags a file that is still open.
                    outputStream.close();
                    if (zzo.zzm(3)) {
                        String formattedTotal = formatLength(totalBytes);
                        zzo.zze(UnityPlayerActivity.adjustValue("") + formattedTotal + UnityPlayerActivity.adjustValue("") + urlStr);
                    }
                    cacheFile.setReadable(true, false);
                    // Creating or touching the marker only after a complete copy is what the
                    // cache-hit check relies on. Refreshing the timestamp on an existing marker
                    // keeps it current.
                    if (markerFile.isFile()) {
                        markerFile.setLastModified(System.currentTimeMillis());
                    } else {
                        try {
                            markerFile.createNewFile();
                        } catch (IOException ignoredException) {
                        }
                    }
                    m(urlStr, cacheFile.getAbsolutePath(), totalBytes);
                    f.remove(downloadKey);
                    return true;
                }
            }
        } catch (IOException | RuntimeException caught) {
            // The error is kept for logging below. The finally block disconnects on every exit
            // from the try, successful returns included.
            error = caught;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Runtime exceptions are also passed to a further reporter, while I/O failures are only
        // logged.
        if (error instanceof RuntimeException) {
            zzv.zzp().x(error, UnityPlayerActivity.adjustValue(""));
        }
        try {
            // outputStream is still null if the failure came before the file was opened, hence the
            // NullPointerException catch.
            outputStream.close();
        } catch (IOException | NullPointerException ignoredException) {
        }
        // A cancelled download is logged as a message without the exception. Any other failure
        // logs the caught error.
        if (this.e) {
            String message = UnityPlayerActivity.adjustValue("") + urlStr + UnityPlayerActivity.adjustValue("");
            int ignored = zze.zza;
            zzo.zzi(message);
        } else {
            String message = UnityPlayerActivity.adjustValue("") + urlStr + UnityPlayerActivity.adjustValue("");
            int ignored = zze.zza;
            zzo.zzk(message, error);
        }
        // The partial data file is removed. Any later request then refetches it instead of finding
        // a file without a marker.
        if (cacheFile.exists() && !cacheFile.delete()) {
            zzo.zzj(UnityPlayerActivity.adjustValue("").concat(String.valueOf(cacheFile.getAbsolutePath())));
        }
        // reason keeps its initial value and detail stays null unless a specific failure branch
        // set them.
        l(urlStr, cacheFile.getAbsolutePath(), reason, detail);
        f.remove(downloadKey);
        return false;
    }

    /**
     * Returns the marker file that flags a completed download of the given cache file.
     */
    private final File x(File file) {
        File directory = this.d;
        // The marker sits in the cache directory under the data file's name plus a suffix. It is
        // resolved against d, so it assumes d is not null.
        return new File(qb3.a(pb3.a(), directory, file.getName().concat(UnityPlayerActivity.adjustValue(""))));
    }
}
