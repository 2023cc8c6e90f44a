/*
 * Fetches a zip over HTTP on the shared thread pool, unpacks it, and places it in a folder under
 * the HTML directory named by the MD5 of the zip address. getH5ResAddress reports that folder only
 * once it exists. downloadH5Res builds it in a side folder first, so a half-finished unpack is
 * never reported. Results reach the listener on the pool thread.
 */
package com.mbridge.msdk.foundation.download.download;

import com.bykv.vk.openvk.preload.geckox.utils.ZipUtils;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEntry;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPoolUtil;
import com.mbridge.msdk.foundation.tools.SameMD5;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a page's zip and unpacks it into the SDK's page folder, one folder a zip address. */
public class H5DownLoadManager {
    private static final H5DownLoadManager INSTANCE = new H5DownLoadManager();

    public interface ZipDownloadListener {
        void onFailed(String msg, String url);

        void onSuccess(String dest, String baseUrl, boolean isHaveEnd);
    }

    public static H5DownLoadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null when the SDK has no Context yet, since the root directory is then null.
     */
    private static File folderFor(String url) {
        String root = DirectoryManager.getDirectoryPath(DirectoryType.MBRIDGE_700_HTML);
        return root == null ? null : new File(root, SameMD5.getMD5(url));
    }

    /** The unpacked folder of this zip address, or null when it has not been downloaded. */
    public String getH5ResAddress(String url) {
        File dir = url == null ? null : folderFor(url);
        return dir != null && dir.isDirectory() ? dir.getPath() : null;
    }

    public void downloadH5Res(MetricsEntry entry, final String url, final ZipDownloadListener listener) {
        ThreadPoolUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                File dir = folderFor(url);
                try {
                    // Unpacking goes into "<md5>.part", and only the rename below gives the folder
                    // its final name. A null dir throws here and is reported through onFailed.
                    File tmp = new File(dir.getPath() + ".part");
                    tmp.mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream()) {
                        ZipUtils.unzip(in, tmp.getPath(), url);
                    } finally {
                        conn.disconnect();
                    }
                    // A failed rename is turned into an exception so that it reaches onFailed like
                    // any other error.
                    if (!tmp.renameTo(dir)) throw new IllegalStateException("cannot place " + dir);
                    if (listener != null) listener.onSuccess(dir.getPath(), url, true);
                } catch (Exception e) {
                    // An exception with no message is passed on as "null".
                    if (listener != null) listener.onFailed(String.valueOf(e.getMessage()), url);
                }
            }
        });
    }
}
