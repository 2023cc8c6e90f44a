/*
 * Helpers shared by the insight tests. start writes a fresh server's URL into the app_settings
 * preferences before returning it. await polls a condition, and bodies joins the request bodies
 * sent to one path.
 */
package com.ralnevan.insight;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Points the app's "server_url" setting at a fresh stand-in server, and waits for the monitor's threads. */
public final class Servers {
    public static StandInServer start() throws Exception {
        StandInServer server = new StandInServer();
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .edit().putString("server_url", server.url()).commit();
        return server;
    }

    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 150 times at 100 ms, about 15 seconds, and returns the condition's final
        // value, so a timeout shows as false rather than an exception.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }

    public static String bodies(StandInServer server, String path) {
        StringBuilder text = new StringBuilder();
        for (StandInServer.Request request : server.requests()) {
            if (request.path.equals(path)) {
                // Bodies are joined in request order, each followed by a newline; a path with no
                // requests gives an empty string.
                text.append(request.bodyText()).append('\n');
            }
        }
        return text.toString();
    }
}
