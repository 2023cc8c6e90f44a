/*
 * Stores cached values as files in one directory and tracks them in an append-only journal. open
 * replays the journal into an access-ordered map. get hands out snapshots of finished entries.
 * edit hands out an Editor whose commit or abort ends in complete. Every state change is appended
 * to the journal while holding the cache's lock. When the total size passes maxSize or redundant
 * journal lines pile up, cleanup runs on the given executor to evict least recently used entries
 * and rewrite the journal. Each Editor must be finished once and each Snapshot closed.
 */
package com.bytedance.sdk.component.kU.GNk.Kjv.Kjv;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

/**
 * A disk cache of a bounded size: each key holds valueCount files; a journal records edits (DIRTY), finished
 * writes (CLEAN with the lengths), reads (READ) and removals (REMOVE), so that the cache and its least recently
 * used order survive a restart. Unfinished edits found on opening are deleted.
 */
public final class DiskLruCache {
    /**
     * A journal starts with five lines: MAGIC, VERSION, appVersion, valueCount and a blank line;
     * readJournal rejects any other header.
     */
    private static final String JOURNAL = "journal", JOURNAL_TMP = "journal.tmp", MAGIC = "disk.lru.cache", VERSION = "1";
    private static final String CLEAN = "CLEAN", DIRTY = "DIRTY", REMOVE = "REMOVE", READ = "READ";

    /** Handed out by an editor when its file cannot be opened: what is written there is dropped. */
    public static final OutputStream NULL_OUTPUT_STREAM = new OutputStream() {
        @Override
        public void write(int b) {
        }
    };

    private final File directory;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;
    private final ExecutorService executor;
    /**
     * The third argument true makes iteration run from least to most recently used, the order
     * trimToSize evicts in; a get on the map counts as a use.
     */
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);
    private Writer journal;
    /**
     * Sum in bytes of the recorded clean file lengths of all finished entries; it is compared with
     * maxSize.
     */
    private long size;
    /**
     * Number of journal lines beyond one per live entry; rewriting the journal drops them.
     */
    private int redundantOps;

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize, ExecutorService executor) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.executor = executor;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize, ExecutorService executor) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize, executor);
        File journalFile = new File(directory, JOURNAL);
        // If the journal fails to parse, has another header, or throws midway, the half-filled
        // instance is discarded and its files are deleted. A fresh empty cache is then built, so a
        // changed appVersion or valueCount clears the cache.
        if (journalFile.exists()) {
            try {
                cache.readJournal(journalFile);
                // Appends to the replayed journal rather than rewriting it, so the redundantOps
                // counted during replay carry over.
                cache.journal = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), StandardCharsets.US_ASCII));
                return cache;
            } catch (IOException | RuntimeException broken) {
                cache.deleteAll();
            }
        }
        directory.mkdirs();
        cache = new DiskLruCache(directory, appVersion, valueCount, maxSize, executor);
        cache.rebuildJournal();
        return cache;
    }

    private void readJournal(File file) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.US_ASCII))) {
            // The fifth line is the blank one, so a valid header ends with a comma; with
            // appVersion 20210302 and valueCount 1 it reads "disk.lru.cache,1,20210302,1,".
            String header = reader.readLine() + "," + reader.readLine() + "," + reader.readLine() + "," + reader.readLine() + "," + reader.readLine();
            if (!header.equals(MAGIC + "," + VERSION + "," + appVersion + "," + valueCount + ",")) {
                throw new IOException("unexpected journal header " + header);
            }
            int lines = 0;
            for (String line; (line = reader.readLine()) != null; lines++) {
                // The limit -1 keeps trailing empty fields, so a CLEAN line ending in a space
                // gains an extra part and fails the length check, which ends in the exception
                // below.
                String[] parts = line.split(" ", -1);
                String key = parts[1];
                if (parts[0].equals(REMOVE)) {
                    entries.remove(key);
                    continue;
                }
                Entry entry = entries.get(key);
                if (entry == null) {
                    entry = new Entry(key);
                    entries.put(key, entry);
                }
                // A CLEAN line must hold exactly valueCount lengths; with valueCount 1, "CLEAN k
                // 120" has three parts.
                if (parts[0].equals(CLEAN) && parts.length == 2 + valueCount) {
                    entry.readable = true;
                    entry.editor = null;
                    for (int i = 0; i < valueCount; i++) {
                        entry.lengths[i] = Long.parseLong(parts[2 + i]);
                    }
                } else if (parts[0].equals(DIRTY)) {
                    // A DIRTY with no later CLEAN or REMOVE leaves the editor set, and the pass
                    // after reading deletes such entries.
                    entry.editor = new Editor(entry);
                } else if (!parts[0].equals(READ)) {
                    throw new IOException("unexpected journal line " + line);
                }
            }
            // Example: DIRTY a, CLEAN a 10, READ a, DIRTY b, CLEAN b 5 are five lines for two
            // entries, giving 3 redundant.
            redundantOps = lines - entries.size();
        }
        // A temporary journal left by an interrupted rebuild is discarded.
        new File(directory, JOURNAL_TMP).delete();
        // Only entries whose last record was CLEAN count toward size. Entries still marked dirty
        // lose both their clean and dirty files and leave the map.
        for (Iterator<Entry> it = entries.values().iterator(); it.hasNext(); ) {
            Entry entry = it.next();
            if (entry.editor == null) {
                for (long length : entry.lengths) {
                    size += length;
                }
            } else {
                entry.editor = null;
                for (int i = 0; i < valueCount; i++) {
                    entry.cleanFile(i).delete();
                    entry.dirtyFile(i).delete();
                }
                it.remove();
            }
        }
    }

    /**
     * Writes the header and one line per entry to journal.tmp, then renames it over the journal,
     * so a crash while writing leaves the old journal whole. Entries being edited are written as
     * DIRTY, so a later replay still discards them unless they are committed.
     */
    private synchronized void rebuildJournal() throws IOException {
        if (journal != null) {
            journal.close();
        }
        File tmp = new File(directory, JOURNAL_TMP);
        try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.US_ASCII))) {
            writer.write(MAGIC + "\n" + VERSION + "\n" + appVersion + "\n" + valueCount + "\n\n");
            for (Entry entry : entries.values()) {
                writer.write(entry.editor != null ? DIRTY + ' ' + entry.key + '\n' : CLEAN + ' ' + entry.key + entry.lengths() + '\n');
            }
        }
        File journalFile = new File(directory, JOURNAL);
        if (!tmp.renameTo(journalFile)) {
            throw new IOException("cannot rename " + tmp);
        }
        journal = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), StandardCharsets.US_ASCII));
        // The new journal holds exactly one line per entry, so nothing is redundant.
        redundantOps = 0;
    }

    /** A snapshot of the entry's files, or null when there is no finished entry for the key. */
    public synchronized Snapshot get(String key) throws IOException {
        // The map lookup also moves the key to most recently used.
        Entry entry = entries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            // All value files are opened before returning. If any is missing, the streams already
            // opened are closed and the key reads as absent, with no READ line.
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(entry.cleanFile(i));
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) {
                com.bytedance.sdk.component.utils.CloseUtils.closeQuietly(in);
            }
            return null;
        }
        // The READ line lets a replay restore the access order; it only reaches the buffered
        // writer and is not flushed here.
        journal.append(READ + ' ' + key + '\n');
        afterOp();
        return new Snapshot(ins);
    }

    /** An editor of the key's entry, or null while another edit of it is open. */
    public synchronized Editor edit(String key) throws IOException {
        // A new key gets an entry that stays unreadable until its first successful commit.
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entries.put(key, entry);
        } else if (entry.editor != null) {
            return null;
        }
        entry.editor = new Editor(entry);
        // DIRTY is flushed at once, so a crash during the write marks the entry for deletion on
        // the next open.
        journal.write(DIRTY + ' ' + key + '\n');
        journal.flush();
        return entry.editor;
    }

    /** Drops the least recently used entries past the size limit and writes the journal out. */
    public synchronized void flush() throws IOException {
        // Trimming may append REMOVE lines, which the flush that follows writes out.
        trimToSize();
        journal.flush();
    }

    public synchronized boolean remove(String key) throws IOException {
        Entry entry = entries.get(key);
        // Entries under edit are refused with false, so an open edit never loses its entry.
        if (entry == null || entry.editor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File file = entry.cleanFile(i);
            if (file.exists() && !file.delete()) {
                throw new IOException("cannot delete " + file);
            }
            // size drops by each recorded length even when the file was already gone.
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        journal.append(REMOVE + ' ' + key + '\n');
        entries.remove(key);
        afterOp();
        return true;
    }

    private synchronized void complete(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        // An editor completes only once; afterwards entry.editor is null or another editor, and a
        // second call throws IllegalStateException.
        if (entry.editor != editor) {
            throw new IllegalStateException();
        }
        // success turns false if any value was not written; with valueCount 2 and only index 0
        // written, the whole edit is dropped.
        for (int i = 0; success && i < valueCount; i++) {
            success = entry.dirtyFile(i).exists();
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.dirtyFile(i);
            if (success) {
                File clean = entry.cleanFile(i);
                clean.delete();
                if (!dirty.renameTo(clean)) {
                    throw new IOException("cannot rename " + dirty);
                }
                // size changes by the difference; replacing a 100-byte value with 150 bytes adds
                // 50.
                size += clean.length() - entry.lengths[i];
                entry.lengths[i] = clean.length();
            } else {
                dirty.delete();
            }
        }
        redundantOps++;
        entry.editor = null;
        // A failed edit of a readable entry keeps the old values and records CLEAN again; a failed
        // first edit removes the key.
        if (entry.readable || success) {
            entry.readable = true;
            journal.write(CLEAN + ' ' + entry.key + entry.lengths() + '\n');
        } else {
            entries.remove(entry.key);
            journal.write(REMOVE + ' ' + entry.key + '\n');
        }
        journal.flush();
        // && binds tighter than ||, so cleanup runs when the size limit is passed, or when at
        // least 2000 lines are redundant and no fewer than entries; 2100 redundant lines with 3000
        // entries do not qualify.
        if (size > maxSize || redundantOps >= 2000 && redundantOps >= entries.size()) {
            // cleanup takes the lock itself on the executor's thread, so complete returns without
            // waiting for eviction.
            executor.submit(this::cleanup);
        }
    }

    /**
     * Counts a READ or REMOVE line and schedules the same cleanup; callers already hold the lock.
     */
    private void afterOp() {
        if (++redundantOps >= 2000 && redundantOps >= entries.size()) {
            executor.submit(this::cleanup);
        }
    }

    private synchronized Void cleanup() throws IOException {
        trimToSize();
        if (redundantOps >= 2000 && redundantOps >= entries.size()) {
            rebuildJournal();
        }
        return null;
    }

    private void trimToSize() throws IOException {
        // Iterates over a copy of the keys because remove changes the map, going from least
        // recently used until size is within maxSize; entries under edit are passed over by
        // remove.
        for (Iterator<String> it = new ArrayList<>(entries.keySet()).iterator(); size > maxSize && it.hasNext(); ) {
            remove(it.next());
        }
    }

    private void deleteAll() {
        // Deletes only the directory's direct files; listFiles gives null when the directory is
        // unreadable, which ends the loop.
        File[] files = directory.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    /** The files of one entry as it was when read. */
    public static final class Snapshot implements Closeable {
        private final InputStream[] ins;

        Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        /**
         * The snapshot owns this stream; close on the snapshot closes every index's stream.
         */
        public InputStream getInputStream(int index) {
            return ins[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                com.bytedance.sdk.component.utils.CloseUtils.closeQuietly(in);
            }
        }
    }

    /** An open edit of one entry: write each value, then commit with commit() or abort with abort(). */
    public final class Editor {
        private final Entry entry;
        /**
         * Set when a write to one of this editor's streams throws; commit then discards the edit.
         */
        private boolean failed;

        Editor(Entry entry) {
            this.entry = entry;
        }

        public OutputStream newOutputStream(int index) {
            synchronized (DiskLruCache.this) {
                // Only the current editor of the entry may open streams.
                if (entry.editor != this) {
                    throw new IllegalStateException();
                }
                try {
                    // Both the single-byte and the array write are overridden, so any failing
                    // write marks the edit failed before the exception propagates.
                    return new FilterOutputStream(new FileOutputStream(entry.dirtyFile(index))) {
                        @Override
                        public void write(int b) throws IOException {
                            try {
                                out.write(b);
                            } catch (IOException e) {
                                failed = true;
                                throw e;
                            }
                        }

                        @Override
                        public void write(byte[] b, int off, int len) throws IOException {
                            try {
                                out.write(b, off, len);
                            } catch (IOException e) {
                                failed = true;
                                throw e;
                            }
                        }
                    };
                } catch (FileNotFoundException e) {
                    // The directory is recreated for later edits. This value's bytes are discarded
                    // and its dirty file never exists, so complete treats the edit as failed.
                    directory.mkdirs();
                    return NULL_OUTPUT_STREAM;
                }
            }
        }

        public void commit() throws IOException {
            // complete first restores CLEAN for a readable entry, which remove then deletes. For a
            // new key complete has already dropped it, and remove returns false.
            if (failed) {
                complete(this, false);
                remove(entry.key);
            } else {
                complete(this, true);
            }
        }

        public void abort() throws IOException {
            complete(this, false);
        }
    }

    /**
     * lengths has one slot per value; readable turns true at the first successful commit; editor
     * is non-null while an edit is open.
     */
    private final class Entry {
        final String key;
        final long[] lengths = new long[valueCount];
        boolean readable;
        Editor editor;

        Entry(String key) {
            this.key = key;
        }

        String lengths() {
            StringBuilder sb = new StringBuilder();
            // Example: lengths {120, 4} gives " 120 4", written after the key in a CLEAN line.
            for (long length : lengths) {
                sb.append(' ').append(length);
            }
            return sb.toString();
        }

        File cleanFile(int i) {
            // Value i lives in "key.i" and is written to "key.i.tmp" while edited; keys are used
            // as file names unchanged.
            return new File(directory, key + "." + i);
        }

        File dirtyFile(int i) {
            return new File(directory, key + "." + i + ".tmp");
        }
    }
}
