/*
 * Exercises oo0 against a local StandInServer, with an xm0 host that supplies the Robolectric
 * application context and turns every progress and failure callback into a short string in events.
 * The first test expects two calls for the same URL to reach the server once and to leave the full
 * body in the cache directory, under the file name zzf.zzg derives from the URL. The second
 * expects an HTTP 404, and a call made after k(), both to report failure with no file left behind.
 * Events are read only after the main looper is idled.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Precache an ad media URL into the cache dir, served by the stand-in server; failures and aborts are reported. */
@RunWith(RobolectricTestRunner.class)
public class PrecacheTest {
    private final StandInServer server;
    private final List<String> events = new ArrayList<>();
    private final xm0 host = new xm0() {
        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void onPrecacheProgress(String url, String path, long bytes, long total, boolean done) {
            events.add((done ? "done " : "progress ") + bytes + "/" + total);
        }

        @Override
        public void onPrecacheFailed(String url, String path, String reason, String detail) {
            // Records only whether the file at the reported path exists, so a failure that left a
            // partial file behind would show up as "failed true".
            events.add("failed " + new File(path).exists());
        }
    };

    public PrecacheTest() throws Exception {
        server = new StandInServer();
    }

    @After
    public void close() {
        server.close();
    }

    @Test
    public void downloadsOnceThenServesFromTheCache() throws Exception {
        byte[] media = new byte[5000];
        // A nonzero last byte makes the byte comparison fail if the tail of the body is lost.
        media[4999] = 42;
        server.answer("/ad.mp4", 200, media, java.util.Map.of());
        oo0 precache = new oo0(host);
        assertTrue(precache.u(server.url() + "/ad.mp4"));
        assertTrue(precache.u(server.url() + "/ad.mp4"));
        // Idling the main looper runs any callbacks posted to it before events is read.
        shadowOf(Looper.getMainLooper()).idle();
        // One request for two calls shows the second call was answered without going back to the
        // server.
        assertEquals(1, server.requests().size());
        assertEquals("done 5000/5000", events.get(events.size() - 1));
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), com.google.android.gms.ads.internal.util.client.zzf.zzg(server.url() + "/ad.mp4"));
        assertArrayEquals(media, Files.readAllBytes(cached.toPath()));
    }

    @Test
    public void serverErrorAndAbortFailAndLeaveNoFile() {
        server.answer("/gone.mp4", 404, "");
        server.answer("/ad.mp4", 200, "media");
        oo0 precache = new oo0(host);
        assertFalse(precache.u(server.url() + "/gone.mp4"));
        precache.k();
        assertFalse(precache.u(server.url() + "/ad.mp4"));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two failure events are expected, neither with a file at its path, and no
        // progress event may appear.
        assertEquals(List.of("failed false", "failed false"), events);
    }
}
