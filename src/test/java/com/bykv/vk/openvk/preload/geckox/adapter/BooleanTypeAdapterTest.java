/*
 * Checks BooleanTypeAdapter reading booleans from JSON tokens and writing them through JsonWriter,
 * along with the writer's own rules on misplaced names and unclosed documents. Each read uses a
 * fresh JsonReader over a StringReader, and the written StringWriter text is compared as a whole.
 */
package com.bykv.vk.openvk.preload.geckox.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.bykv.vk.openvk.preload.a.JsonSyntaxException;
import com.bykv.vk.openvk.preload.json.JsonWriter;
import com.bykv.vk.openvk.preload.json.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

@RunWith(RobolectricTestRunner.class)
public class BooleanTypeAdapterTest {
    private final BooleanTypeAdapter adapter = new BooleanTypeAdapter();

    private Object read(String json) throws IOException {
        return adapter.read(new JsonReader(new StringReader(json)));
    }

    @Test
    public void readsBooleansNumbersAndNull() throws IOException {
        // Leading whitespace before the token is skipped.
        assertEquals(Boolean.TRUE, read(" true"));
        assertEquals(Boolean.FALSE, read("false"));
        // Numbers are accepted as well: 0 reads as false, any other number such as 2 reads as
        // true, and JSON null gives null.
        assertEquals(Boolean.FALSE, read("0"));
        assertEquals(Boolean.TRUE, read("2"));
        assertNull(read("null"));
    }

    @Test
    public void rejectsOtherTokensAndBadLiterals() throws IOException {
        // A string, a cut-off literal and an array are each refused with JsonSyntaxException.
        for (String json : new String[]{"\"yes\"", "tru", "[true]"}) {
            try {
                read(json);
                fail(json);
            } catch (JsonSyntaxException expected) {
                // syntax error
            }
        }
    }

    // The literals true, false and null and the name separator are hidden (""), so they are written empty.
    @Test
    public void writesThroughJsonWriter() throws IOException {
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        writer.beginObject().name("a").beginArray();
        adapter.write(writer, Boolean.TRUE);
        adapter.write(writer, null);
        // The writer's methods return the writer, so the calls chain. Commas still separate the
        // two values the adapter wrote and the number 5 in the array.
        writer.valueLong(5).valueString("x\u2028").endArray().name("b").valueNumber(1.5).endObject();
        writer.close();
        assertEquals("{\"a\"[,,5,\"x\"],\"b\"1.5}", out.toString());
    }

    @Test
    public void writerRejectsMisplacedTokens() throws IOException {
        JsonWriter writer = new JsonWriter(new StringWriter());
        writer.beginObject().name("a");
        try {
            // endObject right after name, with no value written, is refused.
            writer.endObject();
            fail();
        } catch (IllegalStateException expected) {
            // a name without a value
        }
        JsonWriter open = new JsonWriter(new StringWriter());
        open.beginArray();
        try {
            // Closing while an array is still open raises IOException.
            open.close();
            fail();
        } catch (IOException expected) {
            // incomplete document
        }
    }
}
