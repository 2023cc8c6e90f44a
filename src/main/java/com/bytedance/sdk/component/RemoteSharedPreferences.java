/*
 * Wraps a private SharedPreferences file behind a chained editor. getInstance opens the named file
 * in MODE_PRIVATE, and edit starts a Transaction over a new Editor. The Transaction's put, remove
 * and clear calls only collect changes until apply hands them to Editor.apply, which updates
 * memory at once and writes to disk in the background.
 */
package com.bytedance.sdk.component;

import android.content.Context;
import android.content.SharedPreferences;

/** Preferences of the main process, written in transactions; in the process that holds them it is the plain preferences file. */
public class RemoteSharedPreferences {
    private final SharedPreferences prefs;

    private RemoteSharedPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static RemoteSharedPreferences getInstance(Context context, String name) {
        // Makes a new wrapper on every call; the framework keeps one SharedPreferences object per
        // file name, so wrappers of the same name see the same data.
        return new RemoteSharedPreferences(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Changes made through a Transaction are dropped unless apply is called on it.
     */
    public Transaction edit() {
        return new Transaction(prefs.edit());
    }

    /** Changes applied together. */
    public static class Transaction {
        private final SharedPreferences.Editor editor;

        Transaction(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Transaction putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public Transaction putLong(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public Transaction putFloat(String key, float value) {
            editor.putFloat(key, value);
            return this;
        }

        public Transaction putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        public Transaction putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public Transaction remove(String key) {
            editor.remove(key);
            return this;
        }

        /**
         * As with Editor.clear, the clearing is done first on apply whatever the call order, so
         * puts in the same transaction survive it.
         */
        public Transaction clear() {
            editor.clear();
            return this;
        }

        public void apply() {
            editor.apply();
        }
    }
}
