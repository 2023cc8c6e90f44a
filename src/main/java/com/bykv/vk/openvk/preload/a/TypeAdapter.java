/*
 * Untyped base for JSON conversion: read returns Object and write takes Object, so each subclass
 * must cast to its own type and check it.
 */
package com.bykv.vk.openvk.preload.a;

import com.bykv.vk.openvk.preload.json.JsonWriter;
import com.bykv.vk.openvk.preload.json.JsonReader;

import java.io.IOException;

/**
 * Type adapter: reads a value of its type from a JSON reader and writes one to a JSON writer.
 */
public abstract class TypeAdapter {

    public abstract Object read(JsonReader reader) throws IOException;

    public abstract void write(JsonWriter writer, Object value) throws IOException;
}
