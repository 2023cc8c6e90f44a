package com.bykv.vk.openvk.preload.a;

import com.bykv.vk.openvk.preload.json.JsonWriter;
import com.bykv.vk.openvk.preload.json.a_2;

import java.io.IOException;

/**
 * Type adapter: reads a value of its type from a JSON reader and writes one to a JSON writer.
 */
public abstract class r_2 {

    public abstract Object a(a_2 reader) throws IOException;

    public abstract void a(JsonWriter writer, Object value) throws IOException;
}
