/*
 * Binds one root directory at construction and hands it, with the caller's relative path, to the
 * subclass's open and exists on every lookup.
 */
package com.bykv.vk.openvk.preload.geckox.cache.access;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the files of one version directory.
 */
public abstract class BaseAccessor {

    private final File root;

    public BaseAccessor(File root) {
        this.root = root;
    }

    public InputStream getInputStream(String path) throws IOException {
        return open(root, path);
    }

    public boolean contains(String path) throws IOException {
        return exists(root, path);
    }

    /**
     * The subclass decides how path is resolved against root.
     */
    protected abstract InputStream open(File root, String path) throws IOException;

    protected abstract boolean exists(File root, String path) throws IOException;
}
