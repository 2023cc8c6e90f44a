/*
 * Tests the handlers that Kjv.Factory builds from a widget, a structure JSON and a data JSON. An
 * action handler evaluates ${} expressions in its params and writes the results as attributes of a
 * widget. A progress handler notifies its listener once its threshold is reached. The factory
 * returns null for an unknown type or for missing inputs.
 */
package com.bytedance.adsdk.ugeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.bytedance.adsdk.ugeno.Yhp.Widget;
import com.bytedance.adsdk.ugeno.mc.mc.Kjv;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventHandlerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void actionCopiesResolvedParamsIntoTheNamedWidget() throws Exception {
        Widget root = new Widget("root", null);
        Widget button = new Widget("button", null);
        Widget title = new Widget("title", null);
        root.addChild(button);
        root.addChild(title);
        // The params name the title widget as the target, and the text expression evaluates 2 * 21
        // to 42.
        JSONObject structure = new JSONObject("{\"params\":{\"\":\"title\",\"text\":\"${2 * 21}\"}}");
        Kjv handler = Kjv.Factory.create(context, button, structure, new JSONObject());
        handler.handle(new Object[0]);
        assertEquals("42", title.getAttribute("text"));
        // The handler belongs to the button, yet the value lands only on its sibling title, found
        // through the shared root.
        assertNull(button.getAttribute("text"));

        // Without a target entry in the params, the value goes to the handler's own widget.
        Kjv.Factory.create(context, button, new JSONObject("{\"params\":{\"text\":\"own\"}}"), new JSONObject()).handle(new Object[0]);
        assertEquals("own", button.getAttribute("text"));
    }

    @Test
    public void thresholdFiresOncePerThreshold() throws Exception {
        Widget widget = new Widget("video", null);
        JSONObject data = new JSONObject("{\"id\":7}");
        // The params hold the threshold 3 for this progress handler.
        JSONObject structure = new JSONObject("{\"tag\":\"event\",\"name\":\"played\",\"type\":\"progress\",\"params\":{\"\":\"3\"}}");
        Kjv handler = Kjv.Factory.create(context, widget, structure, data);
        List<String> fired = new ArrayList<>();
        // The listener receives the very widget and data objects passed to the factory, not
        // copies.
        handler.setListener((w, name, d) -> {
            assertSame(widget, w);
            assertSame(data, d);
            fired.add(name);
        });
        // Progress 2 is below the threshold, 3 reaches it and fires, and 5 does not fire again, so
        // the event is reported once.
        handler.handle(2);
        handler.handle(3);
        handler.handle(5);
        assertEquals(List.of("played"), fired);
    }

    @Test
    public void noHandlerForUnknownTypeOrMissingParts() throws Exception {
        Widget widget = new Widget("w", null);
        assertNull(Kjv.Factory.create(context, widget, new JSONObject("{\"tag\":\"event\",\"type\":\"none\"}"), null));
        // A null structure or a null widget gives no handler, and no exception is thrown.
        assertNull(Kjv.Factory.create(context, widget, null, null));
        assertNull(Kjv.Factory.create(context, null, new JSONObject(), null));
    }
}
