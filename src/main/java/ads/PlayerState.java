/*
 * Player states sent by sendPlayerStateChange, which rejects null before checking the session;
 * toString returns each constant's adjustValue label instead of its constant name.
 */
package ads;

import com.unity3d.player.UnityPlayerActivity;

public enum PlayerState {
    MINIMIZED(UnityPlayerActivity.adjustValue("")),
    COLLAPSED(UnityPlayerActivity.adjustValue("")),
    NORMAL(UnityPlayerActivity.adjustValue("")),
    EXPANDED(UnityPlayerActivity.adjustValue("")),
    FULLSCREEN(UnityPlayerActivity.adjustValue(""));

    private final String label;

    PlayerState(String label) {
        this.label = label;
    }

    @Override // java.lang.Enum
    public String toString() {
        return this.label;
    }
}
