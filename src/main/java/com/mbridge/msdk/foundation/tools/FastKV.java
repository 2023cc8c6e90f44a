/*
 * Every read loads and parses the whole file, and every putString rewrites it entirely, so the
 * file is the only state. Methods are synchronized on the instance, which orders calls through one
 * FastKV but not through two built for the same file.
 */
package com.mbridge.msdk.foundation.tools;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A small key-value store kept as one JSON file (folder/name), used when FeatureController enables it. */
public class FastKV {
    private final File file;

    private FastKV(File file) {
        this.file = file;
    }

    public synchronized Map<String, ?> getAll() {
        JSONObject values = read();
        Map<String, Object> all = new HashMap<>();
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            all.put(key, values.opt(key));
        }
        return all;
    }

    public synchronized void putString(String key, String value) {
        JSONObject values = read();
        try {
            values.put(key, value);
        } catch (Exception e) {
            return;
        }
        // The boolean from writeToFile is ignored, so the caller never learns of a failed write.
        FileUtils.writeToFile(values.toString().getBytes(StandardCharsets.UTF_8), file);
    }

    private JSONObject read() {
        try {
            // A missing file makes readFileContent return null and the JSONObject constructor
            // throw. That case and unparsable content both give an empty store.
            return new JSONObject(FileUtils.readFileContent(file));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static class Builder {
        private final String path;
        private final String name;

        public Builder(String path, String name) {
            this.path = path;
            this.name = name;
        }

        public FastKV build() {
            return new FastKV(new File(path, name));
        }
    }
}
