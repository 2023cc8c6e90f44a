/*
 * Maps each DirectoryType to a folder under the app's files folder and creates that folder on
 * every call.
 */
package com.mbridge.msdk.foundation.same.directory;

import android.content.Context;

import com.mbridge.msdk.foundation.controller.ControllerManager;

import java.io.File;
import java.util.Locale;

/** Path of each SDK folder (made on first use); null before the SDK has a Context. */
public class DirectoryManager {
    public static String getDirectoryPath(DirectoryType type) {
        Context context = ControllerManager.getInstance().getContext();
        if (context == null) return null;
        // The folder name is the lowercased enum name, e.g. MBRIDGE_700_HTML becomes
        // mbridge_700_html.
        File dir = new File(context.getFilesDir(), type.name().toLowerCase(Locale.ROOT));
        dir.mkdirs();
        return dir.getPath();
    }
}
