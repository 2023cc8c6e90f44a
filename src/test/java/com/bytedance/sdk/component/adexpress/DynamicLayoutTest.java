/*
 * Tests three parts of the dynamic layout code. enB.Kjv builds a model from style JSON and returns
 * null for null input. hLn.Kjv measures a text using a JSON style string and returns zero width
 * when that string does not parse. StyleProperty.getTypeCode gives the same value on repeated
 * calls and leaves the key as it was.
 */
package com.bytedance.sdk.component.adexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.adexpress.dynamic.kU.Yhp;
import com.bytedance.sdk.component.adexpress.dynamic.kU.hLn;
import com.bytedance.sdk.component.adexpress.dynamic.mc.enB;
import com.bytedance.sdk.component.adexpress.dynamic.template.StyleProperty;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicLayoutTest {
    @Test
    public void styleModelReadsItsAnimationItems() throws Exception {
        // Every key of the model is hidden (""), so one entry feeds all of them.
        JSONObject style = new JSONObject().put("", new JSONArray().put(new JSONObject().put("", 2)));
        // The style holds one array with one object, and the model's NCH list ends up with exactly
        // one item.
        enB model = enB.Kjv(style);
        assertNotNull(model);
        assertEquals(1, model.NCH().size());
        assertNull(enB.Kjv((JSONObject) null));
    }

    @Test
    public void textBoxIsMeasuredWithTheFontSize() {
        AdExpressConfig.init(RuntimeEnvironment.getApplication(), false);
        // With a font size of "10", the measured box has a positive width and height.
        Yhp.GNk size = hLn.Kjv("Hello", "{\"\":\"10\"}");
        assertTrue(size.width > 0 && size.height > 0);
        // A style string that is not JSON still returns a size object, with zero width, instead of
        // throwing.
        Yhp.GNk broken = hLn.Kjv("Hello", "not json");
        assertEquals(0f, broken.width, 0f);
    }

    @Test
    public void typeCodeLeavesTheKeyAsItWas() {
        StyleProperty property = new StyleProperty();
        // A new property with no key or suffix reports type code 0.
        assertEquals(0, property.getTypeCode());
        property.setKey("width");
        property.setSuffix("px");
        int first = property.getTypeCode();
        assertEquals(first, property.getTypeCode());
        // Computing the code leaves the key "width", without the "px" suffix appended.
        assertEquals("width", property.getKey());
    }
}
