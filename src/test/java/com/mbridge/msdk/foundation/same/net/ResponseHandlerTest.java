/*
 * Drives RequestExecutor.get against a local StandInServer and keeps the handler's outcome in an
 * AtomicReference, which TestWait polls because the outcome arrives asynchronously. The JSON cases
 * all go through postJson with a single unit=u1 parameter and a 5000 ms timeout. They differ only
 * in the status and body the server answers with, while the last case uses a StringResponseHandler
 * and no parameters.
 */
package com.mbridge.msdk.foundation.same.net;

import static org.junit.Assert.assertEquals;

import com.mbridge.msdk.foundation.TestWait;
import com.mbridge.msdk.foundation.same.net.handler.StringResponseHandler;
import com.mbridge.msdk.foundation.same.net.wrapper.JsonResponseHandler;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestExecutor;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import server.StandInServer;

/** Requests through RequestExecutor reach their handlers on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {
    private final StandInServer server;
    /**
     * Holds the outcome as "data: ..." or "failed: ..."; the AtomicReference makes the value the
     * handler sets visible to the polling test thread.
     */
    private final AtomicReference<String> outcome = new AtomicReference<>();

    public ResponseHandlerTest() throws Exception {
        server = new StandInServer();
    }

    @After
    public void close() {
        server.close();
    }

    private void postJson(String path) throws Exception {
        RequestParams params = new RequestParams();
        params.putParam("unit", "u1");
        // With 1 as the first argument, the parameters must arrive in the request body as unit=u1,
        // as the first test asserts.
        new RequestExecutor(RuntimeEnvironment.getApplication()).get(1, server.url() + path, params, new JsonResponseHandler() {
            @Override
            public void onFailure(String error) {
                outcome.set("failed: " + error);
            }

            @Override
            public void onSuccessData(JSONObject data) {
                outcome.set("data: " + data);
            }
        }, "", 5000L);
        TestWait.until(() -> outcome.get() != null);
    }

    @Test
    public void jsonReplyWithoutStatusIsTheData() throws Exception {
        server.answer("/ads", 200, "{\"ads\":[1]}");
        postJson("/ads");
        // A JSON object with no status field is passed to onSuccessData unchanged.
        assertEquals("data: {\"ads\":[1]}", outcome.get());
        assertEquals("unit=u1", server.requests().get(0).bodyText());
    }

    @Test
    public void jsonReplyWithOtherStatusFailsWithItsMessage() throws Exception {
        // A reply carrying status 5 must fail, with "5" as the message.
        server.answer("/ads", 200, "{\"\":5}");
        postJson("/ads");
        assertEquals("failed: 5", outcome.get());
    }

    @Test
    public void noContentReplyIsEmptyData() throws Exception {
        // A 204 with an empty body still counts as success and is delivered as an empty JSON
        // object.
        server.answer("/ads", 204, "");
        postJson("/ads");
        assertEquals("data: {}", outcome.get());
    }

    @Test
    public void serverErrorReachesOnFailure() throws Exception {
        // A 500 is reported as "HTTP 500"; the body "down" does not appear in the message.
        server.answer("/ads", 500, "down");
        postJson("/ads");
        assertEquals("failed: HTTP 500", outcome.get());
    }

    @Test
    public void stringHandlerGetsTheBody() throws Exception {
        server.answer("/text", 200, "plain");
        // With 0 as the first argument and null parameters, the plain-text handler must receive
        // the body unchanged through handleResult.
        new RequestExecutor(RuntimeEnvironment.getApplication()).get(0, server.url() + "/text", null, new StringResponseHandler() {
            @Override
            public void handleResult(String response) {
                outcome.set(response);
            }

            @Override
            public void handleError(String errorMessage) {
                outcome.set("error " + errorMessage);
            }
        }, "", 5000L);
        TestWait.until(() -> outcome.get() != null);
        assertEquals("plain", outcome.get());
    }
}
