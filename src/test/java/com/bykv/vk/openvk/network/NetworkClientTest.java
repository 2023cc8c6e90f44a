/*
 * Runs NetworkClient against StandInServer: one request sends headers both ways and reads a body,
 * and the other goes to a server that is already closed.
 */
package com.bykv.vk.openvk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {

    @Test
    public void getWithHeadersGivesStatusHeadersAndBody() throws Exception {
        try (StandInServer server = new StandInServer()) {
            server.answer("/page", 201, "hello".getBytes(), Collections.singletonMap("X-Kind", "plain"));
            NetworkResponse response = new NetworkClient().execute(
                    new HttpRequest(server.url() + "/page", Collections.singletonMap("X-Trace", "7")));
            assertEquals(201, response.getStatusCode());
            // The test uses 201 so that isSuccessful is shown to cover more than status 200.
            assertTrue(response.isSuccessful());
            // Header names match regardless of case, so X-kind finds X-Kind, and a name that is
            // absent gives the default.
            assertEquals("plain", response.getHeader("X-kind", "none"));
            assertEquals("none", response.getHeader("X-Other", "none"));
            assertEquals("hello", response.getBody());
            // The request header reached the server, where it is looked up by a name in different
            // case.
            assertEquals("7", server.requests().get(0).headers.get("X-trace").get(0));
        }
    }

    @Test(expected = IOException.class)
    public void failedRequestThrowsIOException() throws Exception {
        String url;
        try (StandInServer server = new StandInServer()) {
            // The URL outlives the server. Once the server is closed its port no longer answers,
            // so the request fails with IOException.
            url = server.url();
        }
        // The null header map must not fail before the connection does, or the expected
        // IOException would not come.
        new NetworkClient().execute(new HttpRequest(url + "/gone", null));
    }
}
