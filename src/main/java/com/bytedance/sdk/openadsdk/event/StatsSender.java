/*
 * A process-wide singleton. It wraps an event name and its data in a JSON body together with the
 * SDK info, then POSTs that body to the app's server URL followed by /openads/stats. Both send
 * methods return at once when no application context is available. Otherwise they queue the work
 * on the upload executor, where any exception, network failures included, is swallowed without a
 * retry. submitTask queues other tasks on that same executor.
 */
package com.bytedance.sdk.openadsdk.event;

import android.content.Context;
import app.start.StartApplication;
import com.bytedance.sdk.component.net.request.HttpRequest;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkInfoHelper;
import com.bytedance.sdk.openadsdk.net.NetClientManager;
import com.bytedance.sdk.openadsdk.utils.TaskExecutor;
import org.json.JSONObject;

/** Sends the ad SDK's stats events to the stats server (path /openads/stats under the app's server_url), off the caller's thread. */
public class StatsSender {
    static final String PATH = "/openads/stats";
    private static final StatsSender INSTANCE = new StatsSender();

    public static StatsSender getInstance() {
        return INSTANCE;
    }

    /** Runs a stats task on the upload thread. */
    public static void submitTask(String name, boolean now, Runnable task) {
        // Every task, whatever its name, runs on the same upload executor as the events queued by
        // send.
        TaskExecutor.getUploadExecutor().execute(task);
    }

    public void sendEvent(String name, JSONObject data) {
        send(name, "data", data);
    }

    public void sendRawEvent(String name, String data) {
        send(name, "raw", data);
    }

    private void send(String name, String field, Object data) {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        // The body, the SDK info and the request are all built and run on the upload thread, not
        // on the caller's thread.
        TaskExecutor.getUploadExecutor().execute(() -> {
            try {
                JSONObject body = new JSONObject();
                body.put("event", name);
                // field is "data" for JSON objects and "raw" for strings that are already
                // formatted, so a body holds one or the other and never both.
                body.put(field, data);
                body.put("sdk", SdkInfoHelper.getSdkInfo(context));
                HttpRequest request = NetClientManager.getInstance().getClient().newPostRequest();
                request.setUrl(StartApplication.serverUrl(context) + PATH);
                request.setJsonBody(body);
                request.execute();
            } catch (Exception ignored) {
            }
        });
    }
}
