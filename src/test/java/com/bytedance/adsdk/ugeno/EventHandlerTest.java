package com.bytedance.adsdk.ugeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.bytedance.adsdk.ugeno.Yhp.GNk;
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
        GNk root = new GNk("root", null);
        GNk button = new GNk("button", null);
        GNk title = new GNk("title", null);
        root.addChild(button);
        root.addChild(title);
        JSONObject structure = new JSONObject("{\"params\":{\"\":\"title\",\"text\":\"${2 * 21}\"}}");
        Kjv handler = Kjv.Kjv_2.Kjv(context, button, structure, new JSONObject());
        handler.Kjv(new Object[0]);
        assertEquals("42", title.getAttribute("text"));
        assertNull(button.getAttribute("text"));

        Kjv.Kjv_2.Kjv(context, button, new JSONObject("{\"params\":{\"text\":\"own\"}}"), new JSONObject()).Kjv(new Object[0]);
        assertEquals("own", button.getAttribute("text"));
    }

    @Test
    public void thresholdFiresOncePerThreshold() throws Exception {
        GNk widget = new GNk("video", null);
        JSONObject data = new JSONObject("{\"id\":7}");
        JSONObject structure = new JSONObject("{\"tag\":\"event\",\"name\":\"played\",\"type\":\"progress\",\"params\":{\"\":\"3\"}}");
        Kjv handler = Kjv.Kjv_2.Kjv(context, widget, structure, data);
        List<String> fired = new ArrayList<>();
        handler.Kjv((w, name, d) -> {
            assertSame(widget, w);
            assertSame(data, d);
            fired.add(name);
        });
        handler.Kjv(2);
        handler.Kjv(3);
        handler.Kjv(5);
        assertEquals(List.of("played"), fired);
    }

    @Test
    public void noHandlerForUnknownTypeOrMissingParts() throws Exception {
        GNk widget = new GNk("w", null);
        assertNull(Kjv.Kjv_2.Kjv(context, widget, new JSONObject("{\"tag\":\"event\",\"type\":\"none\"}"), null));
        assertNull(Kjv.Kjv_2.Kjv(context, widget, null, null));
        assertNull(Kjv.Kjv_2.Kjv(context, null, new JSONObject(), null));
    }
}
