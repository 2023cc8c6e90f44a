/*
 * Tests ImageEngine loading over HTTP with memory and disk caching, ImageTask routing of raw
 * bytes, and LruDiskCache eviction and reopening. A single-thread executor runs the loads. The
 * callback records each bitmap, "gif" marker, raw bytes or failure code in a synchronized list and
 * counts down a latch. await replaces the latch and clears the list before starting loads, then
 * waits up to ten seconds.
 */
package com.bytedance.sdk.component.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.image.load.ByteArrayHandler;
import com.bytedance.sdk.component.image.load.FetchHandler;
import com.bytedance.sdk.component.image.task.ImageTask;
import com.bytedance.sdk.component.kU.GNk.Kjv.Kjv.LruDiskCache;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ImageEngineTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * One thread only: a task that blocks holds back every later task on this executor.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final StandInServer server = new StandInServer();
    /**
     * Synchronized because callbacks can add to the list from the executor thread while the test
     * thread reads it.
     */
    private final List<Object> results = Collections.synchronizedList(new ArrayList<>());
    /**
     * Replaced for each wait; callbacks always count down whichever latch is current.
     */
    private CountDownLatch done;

    public ImageEngineTest() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
        executor.shutdownNow();
        server.close();
    }

    private final ImageEngine.Callback callback = new ImageEngine.Callback() {
        @Override
        public void onSuccess(ImageTask task, Bitmap bitmap, byte[] data, boolean gif) {
            // A decoded bitmap wins; otherwise a gif is recorded as the marker "gif", and anything
            // else as its raw bytes.
            results.add(bitmap != null ? bitmap : gif ? "gif" : data);
            done.countDown();
        }

        @Override
        public void onFailure(ImageTask task, int code, String message, Throwable error) {
            results.add(code);
            done.countDown();
        }
    };

    /**
     * A blank 3 by 2 PNG, so width 3 and height 2 identify a decoded result.
     */
    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }

    /**
     * The latch and the list are reset before the loads run; otherwise an early callback could
     * count down a stale latch or be cleared away.
     */
    private void await(int count, Runnable loads) throws Exception {
        done = new CountDownLatch(count);
        results.clear();
        loads.run();
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void loadsDownloadsOnceThenFromMemoryAndDisk() throws Exception {
        server.answer("/a.png", 200, png(), Collections.emptyMap());
        File dir = folder.newFolder("images");
        ImageEngine engine = new ImageEngine(dir, 1 << 20, executor);
        // The gate task holds the executor's only thread, so neither load can run before both are
        // issued; the server still sees only one request.
        CountDownLatch gate = new CountDownLatch(1);
        executor.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
        });
        await(2, () -> {
            engine.load(new ImageRequest(server.url() + "/a.png"), new ImageOptions(), callback);
            engine.load(new ImageRequest(server.url() + "/a.png"), new ImageOptions(), callback);
            gate.countDown();
        });
        assertEquals(2, results.size());
        assertEquals(3, ((Bitmap) results.get(0)).getWidth());
        // Both callbacks received the same bitmap object.
        assertEquals(results.get(0), results.get(1));
        assertEquals(1, server.requests().size());

        // A third load, with null options, succeeds from the first engine's memory; the request
        // count checked below stays at 1.
        await(1, () -> engine.load(new ImageRequest(server.url() + "/a.png"), null, callback));
        assertEquals(3, ((Bitmap) results.get(0)).getWidth());

        // A new engine over the same directory starts with an empty memory cache;
        // setCacheEnabled(false) on the request and still no new request means the bytes came from
        // the disk files written earlier.
        ImageEngine restarted = new ImageEngine(dir, 1 << 20, executor);
        await(1, () -> restarted.load(new ImageRequest(server.url() + "/a.png").setCacheEnabled(false), null, callback));
        assertEquals(2, ((Bitmap) results.get(0)).getHeight());
        assertEquals(1, server.requests().size());
    }

    @Test
    public void bytesAreRoutedByTypeAndFailuresReportedOnlyWithOptions() throws Exception {
        server.answer("/missing", 404, "gone");
        ImageEngine engine = new ImageEngine(folder.newFolder("x"), 1 << 20, executor);
        byte[] gif = "GIF89a-frames".getBytes();
        byte[] text = "not an image".getBytes();
        // Six tasks run but only four callbacks are expected: the two failures without options
        // report nothing.
        done = new CountDownLatch(4);
        // proceed runs synchronously here, since the results are read below without waiting on the
        // latch.
        new ImageTask(engine, new ImageRequest("u"), null, callback).proceed(new ByteArrayHandler(gif, null));
        new ImageTask(engine, new ImageRequest("u"), null, callback).proceed(new ByteArrayHandler(text, null));
        // Text forced to bitmap type with null options fails without a callback.
        new ImageTask(engine, new ImageRequest("u").setLoadType(ImageRequest.TYPE_BITMAP), null, callback)
                .proceed(new ByteArrayHandler(text, null));
        // The same text with options reports the failure code 1001.
        new ImageTask(engine, new ImageRequest("u").setLoadType(ImageRequest.TYPE_BITMAP), new ImageOptions(), callback)
                .proceed(new ByteArrayHandler(text, new ImageOptions()));
        // The 404 fetch with options reports 1003; the same fetch below, with null options, adds
        // nothing.
        new ImageTask(engine, new ImageRequest(server.url() + "/missing"), new ImageOptions(), callback).proceed(new FetchHandler());
        new ImageTask(engine, new ImageRequest(server.url() + "/missing"), null, callback).proceed(new FetchHandler());
        assertEquals("gif", results.get(0));
        assertArrayEquals(text, (byte[]) results.get(1));
        assertEquals(1001, results.get(2));
        assertEquals(1003, results.get(3));
        assertEquals(4, results.size());
    }

    @Test
    public void diskCacheDropsLeastRecentlyUsedAndSurvivesReopening() throws Exception {
        File dir = folder.newFolder("disk");
        // Capacity 100 with 40-byte entries: a and b total 80, and reading a makes b the least
        // recent.
        LruDiskCache cache = new LruDiskCache(dir, 100, executor);
        assertTrue(cache.put("a", new byte[40]));
        assertTrue(cache.put("b", new byte[40]));
        assertNotNull(cache.get("a"));
        // Adding c makes 120 bytes, over 100, so b is dropped and a is kept.
        assertTrue(cache.put("c", new byte[40]));
        assertTrue(cache.contains((Object) "a"));
        assertTrue(!cache.contains((Object) "b"));

        // Reopening reads the files already in the directory, so c is found with its 40 bytes and
        // b is still absent through both get and getInputStream.
        LruDiskCache reopened = new LruDiskCache(dir, 100, executor);
        assertEquals(40, ((byte[]) reopened.get("c")).length);
        assertNull(reopened.get("b"));
        assertNull(reopened.getInputStream("b"));
    }
}
