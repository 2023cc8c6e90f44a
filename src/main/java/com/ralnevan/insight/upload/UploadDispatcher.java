/*
 * Delivers monitor reports to the server over HttpURLConnection, posting each report as JSON to
 * the crash path. A report that fails is written to the pending folder, named by its time.
 * uploadCrashFiles later resends those files and posts each leftover crash entry as a multipart
 * upload, clearing CrashFileChecker's flag while it works. request is the single HTTP helper, also
 * used by ConfigUpdater for its GET, and url joins the server address from StartApplication with
 * each path.
 */
package com.ralnevan.insight.upload;

import android.content.Context;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.ApmLog;
import com.ralnevan.insight.MonitorCrash;
import com.ralnevan.insight.network.CrashDirs;
import com.ralnevan.insight.network.FileUtils;
import com.ralnevan.insight.runtime.TaskExecutor;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.start.StartApplication;

/** Sends reports to the monitor's server (the setting "server_url"); what fails waits in the pending folder. */
public final class UploadDispatcher {
    static final String CRASH_PATH = "/monitor/crash";
    static final String FILE_PATH = "/monitor/crash_file";
    private static final UploadDispatcher INSTANCE = new UploadDispatcher();

    public static UploadDispatcher getInstance() {
        return INSTANCE;
    }

    /** Sends the report later, on the monitor's thread. */
    public void enqueue(JSONObject json) {
        // The time is taken when the task runs, not when it is queued, so a failed send names its
        // pending file by that later moment.
        TaskExecutor.getScheduler().post(() -> send(json, System.currentTimeMillis()));
    }

    /** Sends the report: at once if the process has crashed, else on the monitor's thread. */
    public void upload(JSONObject json, long time, boolean noCrash) {
        // When noCrash is false, the caller's own thread does the send and waits for it instead of
        // queuing a task.
        if (noCrash) {
            TaskExecutor.getScheduler().post(() -> send(json, time));
        } else {
            send(json, time);
        }
    }

    /**
     * Returns true only when request succeeded, which means a 200 answer. On any failure it logs
     * the error and writes the JSON to the pending folder as time + ".json" (time 42 gives
     * 42.json); a failure of that write is ignored, so send itself reports failure only through
     * its result.
     */
    boolean send(JSONObject json, long time) {
        try {
            request(CRASH_PATH, json.toString());
            return true;
        } catch (Throwable e) {
            ApmLog.error(e);
            try {
                FileUtils.write(new File(CrashDirs.getPendingDir(), time + ".json"), json.toString(), false);
            } catch (Throwable ignored) {
            }
            return false;
        }
    }

    /** Sends again the reports that waited, then posts each crash file as a multipart upload. */
    public void uploadCrashFiles() {
        // Cleared before any work, so a caller checking CrashFileChecker during the pass sees it
        // as unfinished; the finally always sets it back.
        CrashFileChecker.setFinished(false);
        // Any exception inside this try ends the whole pass, so the remaining pending files and
        // all crash entries wait for the next call.
        try {
            Context context = ApmInsight.getContext();
            File[] pending = CrashDirs.getPendingDir().listFiles();
            // Each pending file is deleted before it is resent. A send that fails again therefore
            // leaves just the one new file it writes, named by the current time. That new file is
            // not in this listing, so it waits for the next pass.
            for (int i = 0; pending != null && i < pending.length; i++) {
                JSONObject json = new JSONObject(FileUtils.readText(pending[i].getAbsolutePath(), "\n"));
                FileUtils.delete(pending[i]);
                send(json, System.currentTimeMillis());
            }
            File[] crashes = CrashDirs.getCrashDir(context).listFiles();
            for (int i = 0; crashes != null && i < crashes.length; i++) {
                // One multipart request per entry of the crash folder, with the init time as its
                // second argument; a plain file is sent alone, a folder with the files it lists.
                MultipartRequest request = new MultipartRequest(url(FILE_PATH), String.valueOf(ApmInsight.getInitTime()), false);
                request.addFiles(crashes[i].getName(), crashes[i].isFile() ? new File[]{crashes[i]} : crashes[i].listFiles());
                request.getResponse();
                // The entry is deleted only after getResponse returns; if that call throws, the
                // entry stays and the pass stops.
                FileUtils.delete(crashes[i]);
            }
        } catch (Throwable e) {
            ApmLog.error(e);
        } finally {
            CrashFileChecker.setFinished(true);
        }
    }

    static String url(String path) {
        // No separator is added, so the path's leading slash joins it to the server address as
        // that address stands.
        return StartApplication.serverUrl(ApmInsight.getContext()) + path;
    }

    /** POSTs the JSON body (or GETs with none) to the server path; the answer's text, or an IOException if not 200. */
    static String request(String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url(path)).openConnection();
        try {
            // Ten seconds each to connect and to read, which bounds how long a send on a crashing
            // thread can block per stage.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // The optional hook adds its headers before the method and body are set.
            if (MonitorCrash.mCustomRequestHeader != null) {
                MonitorCrash.mCustomRequestHeader.addRequestHeader(connection);
            }
            // Without a body, the connection keeps HttpURLConnection's default GET and writes
            // nothing.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    // The body is written as UTF-8 bytes, matching the charset named in
                    // Content-Type.
                    out.write(body.getBytes("UTF-8"));
                }
            }
            // Only exactly 200 counts as success; any other status, 204 included, throws, so send
            // treats it as a failure and keeps the report pending.
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Copies the answer in 4 KB chunks until read returns -1, then decodes the whole
                // of it as UTF-8.
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    answer.write(buffer, 0, n);
                }
            }
            return answer.toString("UTF-8");
        } finally {
            // The connection is always disconnected, whether the method returns or throws.
            connection.disconnect();
        }
    }
}
