/*
 * Ad positions passed to VastProperties.create, which rejects null; toString returns each
 * constant's adjustValue label rather than its name.
 */
package ads;

import com.unity3d.player.UnityPlayerActivity;

public enum AdPosition {
    PREROLL(UnityPlayerActivity.adjustValue("")),
    MIDROLL(UnityPlayerActivity.adjustValue("")),
    POSTROLL(UnityPlayerActivity.adjustValue("")),
    STANDALONE(UnityPlayerActivity.adjustValue(""));

    private final String label;

    AdPosition(String label) {
        this.label = label;
    }

    @Override // java.lang.Enum
    public String toString() {
        return this.label;
    }
}
