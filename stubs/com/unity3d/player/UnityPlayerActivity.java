// Stand-in for the game engine's player activity (the host this app runs in); the engine itself is not rebuilt.
// adjustValue hands its argument back unchanged: it decodes nothing.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
    public static String adjustValue(String value) {
        return value;
    }
}
