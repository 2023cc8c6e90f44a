/*
 * Drives the call router between the page and native code over a Robolectric web view. A call
 * carries a name, arguments and a callback id; the router sends it to the handler registered under
 * that name. The handler's reply is evaluated back in the page as a call to
 * window.openadsBridgeReply with the same id. Every assertion reads the reply as the last
 * JavaScript that the shadow web view evaluated, so it sees only the most recent reply.
 */
package com.bytedance.sdk.openadsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import com.bytedance.sdk.component.Kjv.JsBridge;
import com.bytedance.sdk.component.Pdn.enB;
import com.bytedance.sdk.openadsdk.core.Jdh;
import com.bytedance.sdk.openadsdk.core.model.AdData;
import com.bytedance.sdk.openadsdk.core.model.QWA;
import com.bytedance.sdk.openadsdk.jsbridge.handlers.AdListHandler;
import com.bytedance.sdk.openadsdk.jsbridge.handlers.BatchEventHandler;
import com.bytedance.sdk.openadsdk.jsbridge.handlers.PlaybackLimitHandler;
import com.bytedance.sdk.openadsdk.jsbridge.handlers.ReleaseHandler;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenAdsBridgeTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final enB view = new enB(context);
    private final QWA ad;
    private final Jdh host;

    public OpenAdsBridgeTest() throws Exception {
        // Every test uses the same ad, with id p1, as the host's model. The handler that lists ads
        // later echoes that id back.
        ad = new QWA(new AdData(new JSONObject("{\"ad_id\":\"p1\"}")));
        host = new Jdh(ad);
    }

    /**
     * The shadow keeps only the latest evaluated script. It must therefore be read right after the
     * invoke being checked, because any later reply replaces it.
     */
    private String lastReply() {
        return shadowOf(view.getWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void pageCallReachesTheHandlerTheHostRegisteredAndItsReplyComesBack() {
        JsBridge router = host.Kjv(view);
        // all handler names are hidden (""): the last one registered, the view-viewability check, answers
        router.invoke("", "{}", "cb1");
        assertEquals("window.openadsBridgeReply(\"cb1\",{\"\":1})", lastReply());
        // A name with no handler still gets an answer, with null as the value, so the page
        // callback is always called.
        router.invoke("unknown", "{}", "cb2");
        assertEquals("window.openadsBridgeReply(\"cb2\",null)", lastReply());
    }

    @Test
    public void handlersAnswerFromTheirHost() {
        JsBridge router = new JsBridge(view.getWebView());
        // Each register call adds its handler to the same router. Each invoke sits right after the
        // registration it checks, so the reply comes from the handler just added.
        AdListHandler.register(router, host);
        router.invoke("", "{}", "a");
        assertTrue(lastReply(), lastReply().contains("p1"));
        PlaybackLimitHandler.register(router, host);
        // The playback-limit handler copies the value it is given, 1, into the host's playLimit
        // field.
        router.invoke("", "{\"\":1}", "b");
        assertEquals(1, host.playLimit);
        BatchEventHandler.register(router, host, ad);
        // The batch handler does not answer at once. After two host.Kjv(5) calls, no reply for
        // callback c has been evaluated. After host.Kjv(6), the reply for c arrives with an empty
        // object.
        router.invoke("", "{\"\":2000}", "c");
        host.Kjv(5);
        host.Kjv(5);
        assertFalse(lastReply().contains("\"c\""));
        host.Kjv(6);
        assertEquals("window.openadsBridgeReply(\"c\",{})", lastReply());
        // The release handler sets the host's released flag, which is checked right after the
        // call.
        ReleaseHandler.register(router, host);
        router.invoke("", "{}", "d");
        assertTrue(host.released);
    }
}
