/*
 * Converts JSON values to Boolean and back. A JSON null reads as null, a number reads as true
 * unless it is zero, and a boolean token is read directly. Any other token throws
 * JsonSyntaxException naming that token. Writing emits a JSON null for a null object and a JSON
 * boolean otherwise.
 */
package com.bykv.vk.openvk.preload.geckox.adapter;

import com.bykv.vk.openvk.preload.json.JsonReader;
import com.bykv.vk.openvk.preload.json.JsonToken;
import com.bykv.vk.openvk.preload.json.JsonWriter;
import com.bykv.vk.openvk.preload.a.JsonSyntaxException;
import com.bykv.vk.openvk.preload.a.TypeAdapter;
import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;

public final class BooleanTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case i:
                reader.nextNull();
                return null;
            case g:
                // Any nonzero number counts as true: 2 or -1 give true, and only 0 gives false.
                return reader.nextInt() != 0;
            case h:
                return reader.nextBoolean();
            default:
                throw new JsonSyntaxException(new StringBuilder(UnityPlayerActivity.adjustValue("")).append(String.valueOf(token)).toString());
        }
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // A non-null value that is not a Boolean fails here with ClassCastException.
        Boolean bool = (Boolean) obj;
        if (bool == null) {
            writer.nullValue();
        } else {
            writer.valueBoolean(bool);
        }
    }
}
