/*
 * Tests FileFetcher with a connector that opens plain HttpURLConnections and a FileCache rooted in
 * a temporary folder. The first fetch of a URL downloads and stores the file, and a repeat fetch
 * with the same URL and name is read from the cache with no second request. An HTTP error surfaces
 * as an IOException that names the status, and HttpConnector.open is expected to throw
 * ProtocolException.
 */
package com.bytedance.adsdk.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Pair;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FileFetcherTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final StandInServer server = new StandInServer();
    // The connector the cache gets, with the request method set as the plain GET default.
    private final Connector get = url -> new ConnectionResponse((HttpURLConnection) new URL(url).openConnection());

    /**
     * Exists only to declare IOException, which Java requires when a field initializer such as the
     * server's can throw a checked exception.
     */
    public FileFetcherTest() throws IOException {
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void fetchKeepsTheFileAndServesItFromTheCacheAfterwards() throws IOException {
        server.answer("/tpl.json", 200, "{\"a\":1}");
        // The cache directory is supplied lazily and resolves to the temporary folder, which JUnit
        // deletes after each test.
        FileFetcher fetcher = new FileFetcher(get, new FileCache(() -> dir.getRoot()));
        // The returned pair's second element is an open stream; read closes it after decoding.
        Pair<FileType, InputStream> first = fetcher.fetch(server.url() + "/tpl.json", "tpl");
        assertEquals("{\"a\":1}", read(first.second));
        Pair<FileType, InputStream> second = fetcher.fetch(server.url() + "/tpl.json", "tpl");
        assertEquals("{\"a\":1}", read(second.second));
        // Only one request reached the server, so the second fetch was answered from the stored
        // file.
        assertEquals(1, server.requests().size());
    }

    @Test
    public void failedFetchDescribesTheError() {
        server.answer("/none", 404, "");
        try {
            new FileFetcher(get, new FileCache(() -> dir.getRoot())).fetch(server.url() + "/none", "none");
            fail();
        } catch (IOException e) {
            // The status code 404 appears in the exception text, so callers can tell the failure
            // apart from a local I/O error.
            assertTrue(e.getMessage().contains("404"));
        }
    }

    /**
     * The open call is expected to throw ProtocolException; no answer is registered for the path
     * because the test expects the failure before any response.
     */
    @Test(expected = ProtocolException.class)
    public void httpConnectorStopsAtItsHiddenRequestMethod() throws IOException {
        new HttpConnector().open(server.url() + "/tpl.json");
    }

    /**
     * Closes the stream through try-with-resources and decodes it as UTF-8, the charset the server
     * answers were written in.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
