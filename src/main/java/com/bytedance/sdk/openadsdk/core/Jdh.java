/*
 * Backs an ad's web page. Kjv(view) creates a JsBridge over the view's WebView and registers every
 * handler with this object, after which the handlers call the methods here. It keeps the one ad,
 * as a one-item list when it is not null, and collects commands and events in copy-on-write lists.
 * Page state and the play limit sit in volatile fields, and video positions fan out to listeners
 * until Ff drops them.
 */
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.component.Kjv.JsBridge;
import com.bytedance.sdk.openadsdk.AdPageCallbacks;
import com.bytedance.sdk.openadsdk.core.model.QWA;
import com.bytedance.sdk.openadsdk.jsbridge.handlers.AdListHandler;
import com.bytedance.sdk.openadsdk.jsbridge.handlers.BatchEventHandler;
import com.bytedance.sdk.openadsdk.jsbridge.handlers.CommandRouterHandler;
import com.bytedance.sdk.openadsdk.jsbridge.handlers.DispatchHandler;
import com.bytedance.sdk.openadsdk.jsbridge.handlers.EventHandler;
import com.bytedance.sdk.openadsdk.jsbridge.handlers.PlaybackLimitHandler;
import com.bytedance.sdk.openadsdk.jsbridge.handlers.ReleaseHandler;
import com.bytedance.sdk.openadsdk.jsbridge.handlers.ViewControlHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host of an ad's web page: it holds the ad, creates the page's JS-bridge router and registers the handlers on it,
 * and does what the page asks (its ads, commands, events, state, the play limit, release).
 */
public class Jdh extends AdManager {
    private final QWA ad;
    private final List<QWA> ads = new ArrayList<>();
    /**
     * Copy-on-write, so listeners can be added while Kjv(int) iterates without a
     * ConcurrentModificationException.
     */
    private final List<AdPageCallbacks.PositionListener> positionListeners = new CopyOnWriteArrayList<>();
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final List<Yhp> commands = new CopyOnWriteArrayList<>();
    public volatile JSONObject pageState;
    /**
     * Stays -1 until the page sets a limit through GNk.
     */
    public volatile int playLimit = -1;
    public volatile boolean released;

    /** A command from the page: its kind, action and data. */
    public static class Yhp {
        public String Kjv;
        public String GNk;
        public JSONObject mc;
    }

    public Jdh(QWA ad) {
        this.ad = ad;
        // A null ad leaves the list empty, so Kjv(data, callback) then reports failure with an
        // empty list.
        if (ad != null) {
            ads.add(ad);
        }
    }

    /** Creates the bridge of the ad's web view and registers the page's handlers on it. */
    public JsBridge Kjv(com.bytedance.sdk.component.Pdn.enB view) {
        JsBridge router = new JsBridge(view.getWebView());
        AdListHandler.register(router, this);
        BatchEventHandler.register(router, this, ad);
        CommandRouterHandler.register(router, this);
        DispatchHandler.register(router, this);
        EventHandler.register(router, this);
        PlaybackLimitHandler.register(router, this);
        ReleaseHandler.register(router, this);
        // ViewControlHandler is the only handler that also receives the view and the ad.
        ViewControlHandler.register(router, view, this, ad);
        return router;
    }

    public static JSONArray Yhp(List<QWA> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (QWA item : list) {
                // A null list gives an empty array, and a null element throws
                // NullPointerException.
                array.put(item.toJsonObject());
            }
        }
        return array;
    }

    /** The ads of this page. */
    public void Kjv(JSONObject data, AdPageCallbacks.AdListCallback callback) {
        // The callback gets a copy, so changes it makes do not reach this page's list; data is not
        // read.
        callback.onAdsLoaded(!ads.isEmpty(), new ArrayList<>(ads));
    }

    public void Kjv(AdPageCallbacks.PositionListener listener) {
        positionListeners.add(listener);
    }

    /** The ad's video reached a position. */
    public void Kjv(int position) {
        for (AdPageCallbacks.PositionListener listener : positionListeners) {
            // The loop walks the snapshot taken when it starts, so a listener added during a
            // notification first hears the next position.
            listener.onPosition(position);
        }
    }

    /** Takes a command; the reply tells which action was taken. */
    public JSONObject Kjv(Yhp command, int version) {
        // The command is stored before the reply is built. Example: action "open" with version 2
        // replies {"action":"open","version":2}. A null action leaves the "action" key out,
        // because put with null removes it.
        commands.add(command);
        JSONObject reply = new JSONObject();
        try {
            reply.put("action", command.GNk);
            reply.put("version", version);
        } catch (Exception ignored) {
        }
        return reply;
    }

    /** The ad's data, for the page. */
    public JSONObject fWG(JSONObject data) {
        // A null ad gives an empty object; data is not read.
        return ad != null ? ad.toJsonObject() : new JSONObject();
    }

    public void VN(JSONObject data) {
        pageState = data;
    }

    public void Kjv(JSONObject data, String action) {
        // Only the action string is recorded; data is not read.
        events.add(action);
    }

    public void enB(JSONObject data) {
        // String.valueOf stores a null data as the text "null".
        events.add(String.valueOf(data));
    }

    public QWA mc() {
        return ad;
    }

    public void GNk(int limit) {
        playLimit = limit;
    }

    public void Ff() {
        // Release only empties the position listeners. Commands, events and state are kept, and
        // Kjv(listener) does not check released.
        released = true;
        positionListeners.clear();
    }
}
