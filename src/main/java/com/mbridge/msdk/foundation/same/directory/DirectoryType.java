/*
 * Names the SDK folders; DirectoryManager lowercases each name for its folder.
 */
package com.mbridge.msdk.foundation.same.directory;

/** The SDK's folders under the app's files folder. */
public enum DirectoryType {
    MBRIDGE_700_CONFIG, MBRIDGE_700_RES, MBRIDGE_700_HTML, MBRIDGE_OTHER
}
