/*
 * Two interaction kinds accepted by trackInteraction; toString returns each one's adjustValue
 * string rather than its constant name.
 */
package ads;

import com.unity3d.player.UnityPlayerActivity;

public enum AdInteractionType {
    CLICK(UnityPlayerActivity.adjustValue("")),
    INVITATION_ACCEPTED(UnityPlayerActivity.adjustValue(""));

    String value;

    AdInteractionType(String value) {
        this.value = value;
    }

    @Override // java.lang.Enum
    public String toString() {
        return this.value;
    }
}
