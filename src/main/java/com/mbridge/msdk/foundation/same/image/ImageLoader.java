/*
 * Keeps one loader per process that caches images as files named by the URL hash under the cache
 * folder. load runs on a single background thread, so downloads happen one after another. It
 * downloads only when the file is missing, decodes it, and posts the outcome to the main thread.
 * download writes to a .part file and then renames it, so a cached file is complete once it
 * exists.
 */
package com.mbridge.msdk.foundation.same.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Image loader: downloads an image once into the app's cache folder and hands back the decoded bitmap. */
public class ImageLoader {
    private static volatile ImageLoader instance;
    private final File dir;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ImageLoader(Context context) {
        dir = new File(context.getCacheDir(), "mb_image");
    }

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private File file(String url) {
        // The file name is the URL's hashCode in hex: "a" hashes to 97, giving "61", and a
        // negative hash gives eight digits, such as ffffffff for -1.
        return new File(dir, Integer.toHexString(url.hashCode()));
    }

    /** True when the image is already in the cache. */
    public boolean isCached(String url) {
        return !TextUtils.isEmpty(url) && file(url).exists();
    }

    public void load(final String url, final ImageLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            // Null or empty URLs fail at once without touching the executor; the failure still
            // goes through the main thread.
            deliver(listener, url, null, "empty url");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File target = file(url);
                String error = null;
                // A cached file skips the network entirely.
                if (!target.exists()) {
                    error = download(url, target);
                }
                Bitmap bitmap = error == null ? BitmapFactory.decodeFile(target.getAbsolutePath()) : null;
                // There are three outcomes: a download error, a file that does not decode ("decode
                // failed"), or a bitmap with no error, which means success.
                deliver(listener, url, bitmap, error != null ? error : bitmap == null ? "decode failed" : null);
            }
        });
    }

    private void deliver(final ImageLoadListener listener, final String url, final Bitmap bitmap, final String error) {
        // With no listener, the result is dropped.
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onSuccessLoad(bitmap, url);
                } else {
                    listener.onFailedLoad(url, error);
                }
            }
        });
    }

    /** Downloads url into target through a temporary file; returns null on success, else the error. */
    public static String download(String url, File target) {
        HttpURLConnection connection = null;
        File part = new File(target.getPath() + ".part");
        try {
            // Makes the cache folder on the first download.
            target.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != 200) {
                // Any status but 200, such as 404, returns "http 404" without reading the body.
                return "http " + connection.getResponseCode();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // The rename gives the complete file its final name, so isCached and load never see a
            // partial download.
            return part.renameTo(target) ? null : "rename failed";
        } catch (Exception e) {
            // An exception becomes its message, or "null" when it carries none.
            return String.valueOf(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
