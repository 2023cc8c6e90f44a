package ads;

import com.unity3d.player.UnityPlayerActivity;

public enum AdInteractionType {
    CLICK(UnityPlayerActivity.adjustValue("")),
    INVITATION_ACCEPTED(UnityPlayerActivity.adjustValue(""));

    String value;

    AdInteractionType(String str) {
        this.value = str;
    }

    @Override // java.lang.Enum
    public String toString() {
        return this.value;
    }
}
