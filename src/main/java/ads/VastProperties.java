/*
 * Holds an ad's VAST settings and writes them into a JSONObject. The private constructor is
 * reached only through create, which always sets autoPlay to false and skipOffset to null.
 */
package ads;

import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

import util.LogUtil;
import util.Validator;

public final class VastProperties {
    private final boolean allowClose;
    private final boolean autoPlay;
    private final AdPosition position;
    private final Float skipOffset;

    private VastProperties(boolean autoPlay, Float skipOffset, boolean allowClose, AdPosition adPosition) {
        this.autoPlay = autoPlay;
        this.skipOffset = skipOffset;
        this.allowClose = allowClose;
        this.position = adPosition;
    }

    /**
     * Only allowClose and a non-null position come from the caller; the other two fields are
     * fixed.
     */
    public static VastProperties create(boolean allowClose, AdPosition adPosition) {
        Validator.checkNotNull(adPosition, UnityPlayerActivity.adjustValue(""));
        return new VastProperties(false, null, allowClose, adPosition);
    }

    /**
     * Since create always leaves autoPlay false, the skip-offset entry is never written. A
     * JSONException stops the filling and is logged, and the partly filled object is still
     * returned.
     */
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(UnityPlayerActivity.adjustValue(""), this.autoPlay);
            if (this.autoPlay) {
                jSONObject.put(UnityPlayerActivity.adjustValue(""), this.skipOffset);
            }
            jSONObject.put(UnityPlayerActivity.adjustValue(""), this.allowClose);
            jSONObject.put(UnityPlayerActivity.adjustValue(""), this.position);
        } catch (JSONException e) {
            LogUtil.error(UnityPlayerActivity.adjustValue(""), e);
        }
        return jSONObject;
    }
}
