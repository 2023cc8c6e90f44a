/*
 * JsonReader.peek returns these, and j at the end of input.
 */
package com.bykv.vk.openvk.preload.json;

/**
 * Kinds of token of a JSON text: begin/end array, begin/end object, name, string, number, boolean, null, end.
 */
public enum JsonToken {
    a, b, c, d, e, f, g, h, i, j
}
