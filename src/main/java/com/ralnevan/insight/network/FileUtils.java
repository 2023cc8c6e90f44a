/*
 * Plain java.io helpers. write and writeLines create parent folders and replace or append file
 * contents. readLines and readText read text back line by line. delete removes a tree depth-first,
 * and writeFiles streams several files into one output. I/O errors go to the caller, except in
 * delete, which ignores failed deletes.
 */
package com.ralnevan.insight.network;

import org.json.JSONArray;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File reads and writes for the monitor's files and upload bodies. */
public final class FileUtils {
    /** True when the folder is missing or holds no files. */
    public static boolean isEmpty(File dir) {
        String[] names = dir == null ? null : dir.list();
        return names == null || names.length == 0;
    }

    public static void write(File file, String text, boolean append) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            // The result of mkdirs is ignored; if the folder cannot be made, the FileOutputStream
            // below throws FileNotFoundException.
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            // getBytes uses the platform default charset, UTF-8 on Android, the same default
            // FileReader uses in readLines.
            out.write(text.getBytes());
        }
    }

    public static JSONArray readLines(String path) throws IOException {
        JSONArray lines = new JSONArray();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            // readLine strips "\n", "\r" and "\r\n", so a file with Windows line ends reads back
            // without them.
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.put(line);
            }
        }
        return lines;
    }

    /** The file's lines joined by the separator. */
    public static String readText(String path, String separator) throws IOException {
        JSONArray lines = readLines(path);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.length(); i++) {
            // The separator goes only between lines: lines a and b with "\n" give "a\nb", with no
            // trailing separator.
            text.append(i > 0 ? separator : "").append(lines.optString(i));
        }
        return text.toString();
    }

    /** Deletes a file or a folder with all it holds. */
    public static void delete(File file) {
        // Children are deleted first because File.delete fails on a non-empty folder. For a plain
        // file, listFiles gives null, so only the file itself is removed.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    public static void writeLines(File file, JSONArray lines) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.length(); i++) {
            // Every line ends with "\n", so lines a and b write "a\nb\n" over any old contents,
            // and readLines gives back the same two lines.
            text.append(lines.optString(i)).append('\n');
        }
        write(file, text.toString(), false);
    }

    /** Copies the files' bytes one after another to the stream. */
    public static void writeFiles(OutputStream out, File... files) throws IOException {
        // One 8 KB buffer is reused for all files, read in argument order. A missing file throws
        // after the earlier files' bytes are already written.
        byte[] buffer = new byte[8192];
        for (File file : files) {
            try (InputStream in = new FileInputStream(file)) {
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
