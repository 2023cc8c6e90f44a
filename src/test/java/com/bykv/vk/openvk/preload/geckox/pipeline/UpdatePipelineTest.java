/*
 * Tests the update pipeline against a local HTTP server. setUp builds a one-entry zip archive in
 * memory and serves it, and each test then drives either the full route or the parallel update
 * entry. Each test checks which requests reached the server and which cause stopped the chain.
 * runFullRoute reduces the chain's exception to its cause and fails the test if the route
 * completes. The last test lays out version directories on disk and reads back the newest version
 * of each channel.
 */
package com.bykv.vk.openvk.preload.geckox.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.ChainFactory;
import com.bykv.vk.openvk.preload.chain.exception.ParallelException;
import com.bykv.vk.openvk.preload.geckox.GeckoEnv;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdatePipelineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    private File root;
    /**
     * Archive bytes built in setUp: they are the served body, and they are also the source of the
     * package's declared size and of the expected MD5.
     */
    private byte[] zip;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        root = tmp.newFolder("gecko");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("chan/index.html"));
            out.write("<p>offline</p>".getBytes());
        }
        zip = bytes.toByteArray();
        // The archive path answers 200 and the missing path answers 404, so a package that lists
        // the 404 URL first must fail on it and retry on the next URL.
        server.answer("/pkg.zip", 200, zip, Collections.<String, String>emptyMap());
        server.answer("/missing", 404, "");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private UpdatePackage fullPackage(String md5) {
        // The URL list puts the failing path first, so every full-route run spends one request on
        // the 404 before reaching the archive.
        UpdatePackage.Package full = new UpdatePackage.Package(7, md5, zip.length,
                Arrays.asList(server.url() + "/missing", server.url() + "/pkg.zip"));
        // The strings key and chan and the number 3 come back as the key/chan/3 path and the
        // 3--full message suffix that the first test checks.
        return new UpdatePackage("key", "chan", 3, 0, 0, null, full);
    }

    private Throwable runFullRoute(UpdatePackage pk) {
        try {
            // A route that returns normally falls through to the AssertionError below instead of
            // returning null, so every caller gets a real stopping cause.
            ChainFactory.create(UpdatePipeline.fullRoute(new GeckoEnv(root, null), root), null).proceed(pk);
        } catch (Exception e) {
            return e.getCause();
        }
        throw new AssertionError("route finished");
    }

    // Retries on the next URL after a failed download, checks the MD5 and unzips; then stops at the hidden
    // name of the unpacked directory (PatchUnpacker: new File(tmpDir, hidden) is tmpDir itself and is deleted).
    @Test
    public void fullRouteRetriesDownloadsVerifiesAndUnpacks() throws Exception {
        // %032x pads the hex digest to 32 lowercase digits, and the signum of 1 keeps BigInteger
        // positive, so a digest that starts with a zero byte still gives 32 characters.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip)));
        Throwable stop = runFullRoute(fullPackage(md5));
        // Two requests: the 404 first, then the archive, which shows one retry after the failed
        // download.
        assertEquals(2, server.requests().size());
        assertEquals("/pkg.zip", server.requests().get(1).path);
        assertEquals(RuntimeException.class, stop.getClass());
        assertTrue(stop.getMessage(), stop.getMessage().endsWith("3--full"));
        // The route stops before any version directory is left under root.
        assertFalse(new File(root, "key/chan/3").exists());
    }

    @Test
    public void wrongMd5FailsWithoutRetry() {
        // A 4-digit value can never equal the 32-digit digest, so the archive downloads and then
        // fails verification. The request count stays at 2, which means the mismatch does not
        // trigger another download.
        Throwable stop = runFullRoute(fullPackage("0123"));
        assertEquals(2, server.requests().size());
        assertEquals(RuntimeException.class, stop.getClass());
        assertTrue(stop.getCause().getMessage().startsWith("md5 mismatch"));
    }

    @Test
    public void lastUrlFailingEndsTheRetries() {
        // With the archive path now answering 500 as well, both URLs fail and the route ends on an
        // IOException cause after two requests, before any MD5 check.
        server.answer("/pkg.zip", 500, "");
        Throwable stop = runFullRoute(fullPackage("0123"));
        assertEquals(2, server.requests().size());
        assertTrue(stop.getCause() instanceof java.io.IOException);
    }

    // The update entry runs the packages in parallel; the route key of the package type is hidden ("") and
    // names no route, so each package stops there (PackageTypeResolver.resolveKey).
    @Test
    public void updateStopsAtHiddenPackageTypeKey() throws Exception {
        try {
            // Two packages run in parallel and both stop before any download, which is why the
            // server sees no request.
            UpdatePipeline.update(new GeckoEnv(root, null), Arrays.asList(fullPackage("0"), fullPackage("1")));
            fail();
        } catch (Exception e) {
            // The first failure becomes the ParallelException's cause and the other is attached as
            // suppressed, so two packages give exactly one suppressed entry.
            ParallelException parallel = (ParallelException) e.getCause();
            assertTrue(parallel.getCause().getCause() instanceof IllegalArgumentException);
            assertEquals(1, parallel.getSuppressed().length);
        }
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void listsLatestLocalVersions() throws Exception {
        // Channel a has versions 1 and 12 plus a 12--full directory, and channel b has no version
        // directories at all.
        assertTrue(new File(root, "group/a/1").mkdirs());
        assertTrue(new File(root, "group/a/12").mkdirs());
        assertTrue(new File(root, "group/a/12--full").mkdirs());
        assertTrue(new File(root, "group/b").mkdirs());
        // Expected: a reports 12, so the 12--full directory does not change the newest version,
        // and b reports 0 because it has no version directory.
        List<?> channels = UpdatePipeline.channelVersions(root, "group", Arrays.asList("a", "b"));
        assertEquals(Arrays.asList(Pair.create("a", 12L), Pair.create("b", 0L)), channels);
        // Given the group list and "a", the result maps the group to the single pair for channel
        // a, the same pair channelVersions gave.
        Map<String, List<?>> groups = UpdatePipeline.localVersions(root, Arrays.asList("group"), "a");
        assertEquals(Collections.singletonList(Pair.create("a", 12L)), groups.get("group"));
    }
}
