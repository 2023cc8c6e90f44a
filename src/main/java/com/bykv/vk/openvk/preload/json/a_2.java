package com.bykv.vk.openvk.preload.json;

import com.bykv.vk.openvk.preload.a.m_2;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;

/**
 * Streaming JSON reader: peeks at the next token and reads null, number and boolean values.
 */
public final class a_2 {

    private final PushbackReader in;

    public a_2(Reader reader) {
        this.in = new PushbackReader(reader, 1);
    }

    // The kind of the next token, without reading it.
    public b_2 f() throws IOException {
        int c = in.read();
        while (c == ' ' || c == '\t' || c == '\n' || c == '\r') {
            c = in.read();
        }
        if (c == -1) {
            return b_2.j;
        }
        in.unread(c);
        switch (c) {
            case '[':
                return b_2.a;
            case ']':
                return b_2.b;
            case '{':
                return b_2.c;
            case '}':
                return b_2.d;
            case '"':
                return b_2.f;
            case 't':
            case 'f':
                return b_2.h;
            case 'n':
                return b_2.i;
            default:
                if (c == '-' || (c >= '0' && c <= '9')) {
                    return b_2.g;
                }
                throw new m_2("unexpected character " + (char) c);
        }
    }

    public void j() throws IOException {
        expect(b_2.i);
        literal("null");
    }

    public boolean i() throws IOException {
        expect(b_2.h);
        String word = word();
        if (!"true".equals(word) && !"false".equals(word)) {
            throw new m_2("expected a boolean but was " + word);
        }
        return "true".equals(word);
    }

    public int m() throws IOException {
        expect(b_2.g);
        String word = word();
        try {
            double value = Double.parseDouble(word);
            if (value != (int) value) {
                throw new NumberFormatException("not an int: " + word);
            }
            return (int) value;
        } catch (NumberFormatException e) {
            throw new m_2(e.getMessage());
        }
    }

    private void expect(b_2 token) throws IOException {
        b_2 next = f();
        if (next != token) {
            throw new IllegalStateException("expected " + token + " but was " + next);
        }
    }

    private void literal(String expected) throws IOException {
        String word = word();
        if (!expected.equals(word)) {
            throw new m_2("expected " + expected + " but was " + word);
        }
    }

    // Reads up to the next structural character or white space.
    private String word() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c = in.read(); c != -1; c = in.read()) {
            if (",:]} \t\r\n".indexOf(c) >= 0) {
                in.unread(c);
                break;
            }
            sb.append((char) c);
        }
        return sb.toString();
    }
}
