/*
 * Serves random-access reads of a remote resource from a local cache file while a background HTTP
 * download fills that file. The constructor opens the complete file if it exists. Otherwise it
 * opens the temp file, records how many bytes it already holds as rangeStart and calls
 * startDownload. The download callback writes the body starting at rangeStart, publishes
 * contentLength, and renames the temp file into place once its length matches. read and
 * getContentLength poll under lock until their bytes or the length appear. A single
 * RandomAccessFile is shared and guarded by lock, and close makes pending read loops return -1.
 */
package com.bykv.vk.openvk.cache;

import android.content.Context;

import com.bykv.vk.openvk.core.CacheConfig;
import com.bykv.vk.openvk.download.DownloadListener;
import com.bykv.vk.openvk.file.FileUtils;
import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.http.client.NetCallback;
import com.bytedance.sdk.component.http.client.Call;
import com.bytedance.sdk.component.http.client.Request;
import com.bytedance.sdk.component.http.client.Response;
import com.bytedance.sdk.component.http.client.ResponseBody;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

public class CachingDataSource implements DataSource {

    /**
     * Supplies the URL, cache directory, cache key and the three timeouts used by the download.
     */
    private final DownloadListener listener;
    private File completeFile;
    private RandomAccessFile randomAccessFile;
    private File tempFile;
    /**
     * Integer.MIN_VALUE means not yet known, and getContentLength waits while it holds that value.
     * The callback sets it to the body length plus rangeStart, or to -1 on failure.
     */
    private volatile long contentLength = Integer.MIN_VALUE;
    // 避免空转，优化CPU
    private final Object lock = new Object();

    /**
     * Bytes already present in the temp file at construction; the download writes new data
     * starting at this offset.
     */
    private long rangeStart = 0;
    /**
     * Stays -1 in this class; writing it into contentLength marks a failed download, which read
     * detects and reports by throwing.
     */
    private volatile long fallbackLength = -1;
    private volatile boolean closed = false;
    /**
     * Mirrors whether the last response succeeded; cleared on any failure so read stops waiting.
     */
    private volatile boolean downloading = false;

    public CachingDataSource(Context context, DownloadListener listener) {
        this.randomAccessFile = null;
        this.listener = listener;
        try {
            tempFile = FileUtils.getTempFile(listener.getCacheDir(), listener.getCacheKey());
            completeFile = FileUtils.ensureFile(listener.getCacheDir(), listener.getCacheKey());
            // A finished file is read directly; otherwise reads come from the temp file that the
            // download is appending to.
            if (isComplete()) {
                randomAccessFile = new RandomAccessFile(completeFile, UnityPlayerActivity.adjustValue(""));
            } else {
                randomAccessFile = new RandomAccessFile(tempFile, UnityPlayerActivity.adjustValue(""));
            }

            if (!isComplete()) {
                // Resumes a partial cache: a temp file of 4096 bytes gives rangeStart 4096, so
                // writes continue at offset 4096 instead of starting over.
                rangeStart = tempFile.length();
                startDownload();
            }
        } catch (Throwable e) {
            listener.getUrl();
        }
    }

    /**
     * Runs under lock so no read sees the swap half done. Moves the temp file to the complete path
     * and reopens randomAccessFile on the renamed file. It returns early if the complete file
     * already exists.
     */
    private void commitTempFile() throws IOException {
        synchronized (lock) {
            if (isComplete()) {
                listener.getUrl();
                listener.getCacheKey();
                return;
            }
            try {
                boolean renameSuccess = tempFile.renameTo(completeFile);
                if (!renameSuccess) {
                    // A failed rename lands in the catch below, leaving the temp file and its
                    // handle as they were.
                    throw new IOException(UnityPlayerActivity.adjustValue("") + tempFile + UnityPlayerActivity.adjustValue("") + completeFile + UnityPlayerActivity.adjustValue(""));
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                randomAccessFile = new RandomAccessFile(completeFile, UnityPlayerActivity.adjustValue(""));
                listener.getCacheKey();
                listener.getUrl();
            } catch (Throwable e) {
                e.getMessage();
            }
        }
    }

    /**
     * Number of bytes readable right now; read compares the requested position against it under
     * lock.
     */
    private long getCachedLength() {
        if (isComplete()) {
            return completeFile.length();
        } else {
            return tempFile.length();
        }
    }

    private boolean isComplete() {
        return completeFile.exists();
    }

    /**
     * A finished file reports its own length. Otherwise it waits in 5 ms steps, adding 15 to cnt
     * each pass, until the callback sets contentLength. After 1334 passes cnt is 20010, above
     * 20000, and it returns -1. An interrupt becomes an IOException.
     */
    @Override
    public long getContentLength() throws IOException {
        if (isComplete()) {
            contentLength = completeFile.length();
        } else {
            synchronized (lock) {
                int cnt;
                for (cnt = 0; contentLength == Integer.MIN_VALUE; ) {
                    cnt += 15;
                    try {
                        lock.wait(5);
                    } catch (InterruptedException e) {
                        throw new IOException(UnityPlayerActivity.adjustValue(""));
                    }
                    if (cnt > 20000) {
                        return -1;
                    }
                }
            }
        }
        return contentLength;
    }

    /**
     * Copies bytes at pos once the download has written them, waiting in 33 ms steps under lock
     * until then. Each wait adds 33 to cnt, so after 607 waits (cnt 20031) it throws
     * SocketTimeoutException. A failed download throws IOException, and a closed source returns
     * -1. Any other error is rethrown as an IOException.
     */
    @Override
    public int read(long pos, byte[] buffer, int offset, int length) throws IOException {
        try {
            // Reading at the known end returns end of stream; while the length is still the
            // MIN_VALUE sentinel no valid pos matches.
            if (pos == contentLength) {
                return -1;
            }
            int cnt = 0;
            int readBytes = 0;
            while (!closed) {
                synchronized (lock) {
                    if (pos < getCachedLength()) {
                        randomAccessFile.seek(pos);
                        readBytes = randomAccessFile.read(buffer, offset, length);
                    } else if (!downloading && contentLength == fallbackLength) {
                        throw new IOException();
                    } else {
                        cnt += 33;
                        lock.wait(33);
                    }
                }
                //最多等待约20s后超时
                if (readBytes > 0) return readBytes;
                if (cnt >= 20000) throw new SocketTimeoutException();
            }
            return -1;
        } catch (Throwable e) {
            if (e instanceof IOException) throw (IOException) e;
            throw new IOException();
        }
    }

    /**
     * Starts one asynchronous GET for the resource. It reuses the shared client from CacheConfig
     * when one is set and applies the listener's timeouts in milliseconds.
     */
    public void startDownload() {
        HttpClient.Builder builder;
        if (CacheConfig.getHttpClient() != null)
            builder = CacheConfig.getHttpClient().newBuilder();
        else
            builder = new HttpClient.Builder(UnityPlayerActivity.adjustValue(""));

        builder.connectTimeout(listener.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(listener.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(listener.getWriteTimeout(), TimeUnit.MILLISECONDS);

        HttpClient netClient = builder.build();
        listener.getCacheKey();

        // One header carries rangeStart, and the body is treated as starting at that offset:
        // writes begin there and contentLength adds it.
        Request request = new Request.Builder()
                .header(UnityPlayerActivity.adjustValue(""),
                        UnityPlayerActivity.adjustValue("") + rangeStart + UnityPlayerActivity.adjustValue(""))
                .url(listener.getUrl())
                .get()
                .tag(UnityPlayerActivity.adjustValue(""))
                .type(9)
                .build();

        // The callback runs later on the client's thread, so the constructor returns before any
        // bytes exist.
        netClient.newCall(request).enqueue(new NetCallback() {

            @Override
            public void onResponse(Call wrapper, Response response) throws IOException {

                if (response != null) {
                    ResponseBody body = null;
                    InputStream in = null;
                    try {
                        // A non-success status sets contentLength to the failure value, so waiting
                        // readers throw instead of timing out.
                        downloading = response.isSuccessful();
                        if (!downloading) {
                            contentLength = fallbackLength;
                            return;
                        }
                        body = response.body();

                        if (downloading && body != null) {
                            // With rangeStart 4096 and a body of 10000 bytes, contentLength
                            // becomes 14096, the full file size.
                            contentLength = body.contentLength() + rangeStart;
                            in = body.byteStream();
                        }
                        if (in != null) {

                            // Bytes collect in buf across stream reads; offset is how full it is,
                            // and writePos is where the next flush goes in the file.
                            byte[] buf = new byte[8192];
                            long writePos = rangeStart;
                            long totalRead = 0;
                            int offset = 0;
                            int complete = 0;

                            while ((complete = in.read(buf, offset, buf.length - offset)) != -1) {
                                offset += complete;
                                totalRead += complete;
                                boolean flush = false;

                                // 缓冲区写满或数据读完时写入文件
                                if (totalRead % 8192 == 0 || totalRead == (contentLength - rangeStart)) {
                                    flush = true;
                                }

                                long progressBefore = contentLength;
                                long progressLeft = contentLength - progressBefore;

                                listener.getCacheKey();
                                listener.getUrl();
                                if (flush) {
                                    synchronized (lock) {
                                        // Writing under lock keeps a reader's seek and read from
                                        // interleaving with this write on the shared handle.
                                        FileUtils.writeBytes(randomAccessFile, buf, Long.valueOf(writePos).intValue(), offset, listener.getCacheKey());
                                        writePos += offset;
                                        offset = 0;
                                    }
                                }
                            }
                            // Length unknown (chunked body): the last partial buffer is written too
                            if (offset > 0) {
                                synchronized (lock) {
                                    FileUtils.writeBytes(randomAccessFile, buf, Long.valueOf(writePos).intValue(), offset, listener.getCacheKey());
                                }
                            }

                            // Compares the bytes streamed with the bytes expected: -1 if fewer, 0
                            // if equal, 1 if more.
                            long left = contentLength - rangeStart;
                            int progression = -1;
                            if (totalRead < left) {
                                progression = -1;
                            } else if (totalRead == left) {
                                progression = 0;
                            } else {
                                progression = 1;
                            }
                            listener.getUrl();
                        }

                    } catch (Throwable e) {
                        // Any error while streaming marks the download as failed, which makes read
                        // throw rather than wait the full 20 s.
                        downloading = false;
                        contentLength = fallbackLength;
                    } finally {
                        try {
                            if (in != null) {
                                in.close();
                            }
                            if (body != null) {
                                body.close();
                            }
                            response.close();
                            // Commits only a successful download whose temp file is exactly
                            // contentLength bytes, for example 14096. A short file stays as temp
                            // and is resumed by the next instance.
                            if (downloading && tempFile.length() == contentLength) {
                                commitTempFile();
                            }
                        } catch (Throwable ignore) {
                        }
                    }
                } else {
                    downloading = false;
                    contentLength = fallbackLength;
                }
            }

            // Sets -1, the same as fallbackLength, so read treats this as a failed download.
            @Override
            public void onFailure(Call wrapper, IOException e) {
                downloading = false;
                contentLength = -1;
            }
        });
    }


    /**
     * Closes the handle only while not yet closed and updates both files' modification times to
     * now. It then sets closed, which makes read loops return -1; errors are ignored.
     */
    @Override
    public void close() {
        try {
            if (!closed) {
                randomAccessFile.close();
            }
            if (tempFile != null) {
                tempFile.setLastModified(System.currentTimeMillis());
            }
            if (completeFile != null) {
                completeFile.setLastModified(System.currentTimeMillis());
            }
        } catch (Throwable e) {
        }
        closed = true;
    }



}
