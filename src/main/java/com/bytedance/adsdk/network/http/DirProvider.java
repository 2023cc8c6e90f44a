/*
 * Single-method interface, so a lambda can supply the folder.
 */
package com.bytedance.adsdk.network.http;

import java.io.File;

/** The folder the file cache keeps its files in. */
public interface DirProvider {
    File getDir();
}
