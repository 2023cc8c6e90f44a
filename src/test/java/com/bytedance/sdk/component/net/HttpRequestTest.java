/*
 * Tests the request classes against a local server, all through one HttpClient. HttpRequest posts
 * a text body and reads the answer, and GetRequest sends a GET with headers and a tag returned as
 * meta. enqueue delivers the answer on a callback. Local problems give code 5000 and connection
 * failures 5001, and cancel stops a queued call before it reaches the server.
 */
package com.bytedance.sdk.component.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.net.callback.RequestCallback;
import com.bytedance.sdk.component.net.request.BaseRequest;
import com.bytedance.sdk.component.net.request.HttpRequest;
import com.bytedance.sdk.component.net.request.GetRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private final StandInServer server = new StandInServer();
    private final HttpClient client = new HttpClient();

    /**
     * Exists only to declare IOException, which Java requires when the server field initializer
     * can throw a checked exception.
     */
    public HttpRequestTest() throws IOException {
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void executePostsTheBodyAndReadsTheAnswer() {
        server.answer("/log", 201, "saved");
        HttpRequest request = new HttpRequest(client);
        request.setUrl(server.url() + "/log");
        request.addHeader("X-Id", "7");
        request.setTextBody("payload");
        HttpResponse response = request.execute();
        // 201 counts as success, not only 200.
        assertTrue(response.isSuccess());
        assertEquals(201, response.getCode());
        assertEquals("saved", response.getBody());
        StandInServer.Request seen = server.requests().get(0);
        assertEquals("POST", seen.method);
        assertEquals("payload", seen.bodyText());
        // The server saw the custom header, the POST method and the exact body text.
        assertEquals("7", seen.headers.get("X-id").get(0));
    }

    @Test
    public void executeWithoutUrlOrBodyFailsLocally() {
        HttpRequest request = new HttpRequest(client);
        // Without a URL the request fails locally with 5000.
        assertEquals(5000, request.execute().getCode());
        request.setUrl(server.url() + "/x");
        // A URL alone is not enough for HttpRequest: without a body it still gives 5000 and
        // nothing is sent.
        assertEquals(5000, request.execute().getCode());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void enqueueAnswersOnAWorkerAndAnErrorStatusIsNoSuccess() throws Exception {
        server.answer("/missing", 404, "gone");
        HttpRequest request = new HttpRequest(client);
        request.setUrl(server.url() + "/missing");
        request.setTextBody("x");
        AtomicReference<HttpResponse> answer = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        request.enqueue(new RequestCallback() {
            @Override
            public void onResponse(BaseRequest r, HttpResponse response) {
                answer.set(response);
                done.countDown();
            }

            @Override
            public void onFailure(BaseRequest r, IOException e) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertFalse(answer.get().isSuccess());
        assertEquals(404, answer.get().getCode());
        assertEquals("gone", answer.get().getBody());
    }

    @Test
    public void unreachableServerFailsAfterRetries() throws IOException {
        int port;
        // The port is bound and then released, so nothing listens on it and connections are
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        GetRequest request = new GetRequest(client);
        request.setRetryCount(2);
        request.setUrl("http://127.0.0.1:" + port + "/none");
        HttpResponse response = request.execute();
        // After the retries the GET reports 5001 with a message; a POST to the same port gives the
        // same code.
        assertEquals(5001, response.getCode());
        assertNotNull(response.getMessage());
        HttpRequest post = new HttpRequest(client);
        post.setUrl("http://127.0.0.1:" + port + "/none");
        post.setTextBody("x");
        assertEquals(5001, post.execute().getCode());
    }

    @Test
    public void getRequestGetsWithHeaders() {
        server.answer("/cfg", 200, "{}");
        GetRequest request = new GetRequest(client);
        request.setTag("stats");
        request.setUrl(server.url() + "/cfg");
        request.addHeader("A", "b");
        HttpResponse response = request.execute();
        assertEquals("{}", response.getBody());
        // The tag set on the request comes back as the response's meta.
        assertEquals("stats", response.getMeta());
        assertEquals("GET", server.requests().get(0).method);
        assertEquals("b", server.requests().get(0).headers.get("A").get(0));
    }

    @Test
    public void cancelStopsAQueuedCall() throws Exception {
        HttpRequest request = new HttpRequest(client);
        // No answer is registered for this path, since the call is expected to be cancelled before
        // any request.
        request.setUrl(server.url() + "/slow");
        request.setTextBody("x");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<IOException> failure = new AtomicReference<>();
        // enqueue and cancel both run while this thread holds the monitor of
        // client.callRegistry(), so any code synchronizing on that registry waits until cancel has
        // been called.
        synchronized (client.callRegistry()) {
            request.enqueue(new RequestCallback() {
                @Override
                public void onResponse(BaseRequest r, HttpResponse response) {
                    done.countDown();
                }

                @Override
                public void onFailure(BaseRequest r, IOException e) {
                    failure.set(e);
                    done.countDown();
                }
            });
            request.cancel();
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull(failure.get());
        // The cancelled call reports an IOException through onFailure and never reaches the
        // server.
        assertTrue(server.requests().isEmpty());
    }
}
