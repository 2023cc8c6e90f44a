/*
 * Reads JSON values from a character stream one token at a time. peek skips white space and pushes
 * the first other character back, so the next read sees it again. The next methods check the kind
 * with peek and then read a bare word.
 */
package com.bykv.vk.openvk.preload.json;

import com.bykv.vk.openvk.preload.a.JsonSyntaxException;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;

/**
 * Streaming JSON reader: peeks at the next token and reads null, number and boolean values.
 */
public final class JsonReader {

    private final PushbackReader in;

    public JsonReader(Reader reader) {
        // One character of pushback is enough, because only one character is ever unread at a
        // time.
        this.in = new PushbackReader(reader, 1);
    }

    // The kind of the next token, without reading it.
    public JsonToken peek() throws IOException {
        int c = in.read();
        while (c == ' ' || c == '\t' || c == '\n' || c == '\r') {
            c = in.read();
        }
        if (c == -1) {
            // End of input maps to j, so a caller can tell it apart from a syntax error.
            return JsonToken.j;
        }
        in.unread(c);
        switch (c) {
            case '[':
                return JsonToken.a;
            case ']':
                return JsonToken.b;
            case '{':
                return JsonToken.c;
            case '}':
                return JsonToken.d;
            case '"':
                return JsonToken.f;
            case 't':
            case 'f':
                // Only the first letter is checked here; nextBoolean checks the whole word.
                return JsonToken.h;
            case 'n':
                return JsonToken.i;
            default:
                if (c == '-' || (c >= '0' && c <= '9')) {
                    return JsonToken.g;
                }
                // Any other character, such as a comma or a colon, raises JsonSyntaxException.
                throw new JsonSyntaxException("unexpected character " + (char) c);
        }
    }

    public void nextNull() throws IOException {
        expect(JsonToken.i);
        literal("null");
    }

    public boolean nextBoolean() throws IOException {
        expect(JsonToken.h);
        String word = word();
        if (!"true".equals(word) && !"false".equals(word)) {
            throw new JsonSyntaxException("expected a boolean but was " + word);
        }
        return "true".equals(word);
    }

    public int nextInt() throws IOException {
        expect(JsonToken.g);
        String word = word();
        try {
            // Parsing as a double accepts "3.0" and "1e2" as 3 and 100. "3.5" fails the round
            // trip, and so does "3000000000", which casts to 2147483647.
            double value = Double.parseDouble(word);
            if (value != (int) value) {
                throw new NumberFormatException("not an int: " + word);
            }
            return (int) value;
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e.getMessage());
        }
    }

    private void expect(JsonToken token) throws IOException {
        JsonToken next = peek();
        if (next != token) {
            // A wrong token kind raises IllegalStateException, while a malformed value raises
            // JsonSyntaxException.
            throw new IllegalStateException("expected " + token + " but was " + next);
        }
    }

    private void literal(String expected) throws IOException {
        String word = word();
        if (!expected.equals(word)) {
            throw new JsonSyntaxException("expected " + expected + " but was " + word);
        }
    }

    // Reads up to the next structural character or white space.
    private String word() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c = in.read(); c != -1; c = in.read()) {
            if (",:]} \t\r\n".indexOf(c) >= 0) {
                // The delimiter is pushed back so the next peek sees it: "true]" gives "true" and
                // leaves ']'.
                in.unread(c);
                break;
            }
            sb.append((char) c);
        }
        return sb.toString();
    }
}
