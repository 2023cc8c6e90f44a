/*
 * Validates an ad session once, then turns playback and interaction calls into named events on
 * that session's publisher. createFor is the only way to get an instance: it checks the session,
 * builds the object and registers it with the publisher, and every later call uses that same
 * session. Each send or track method checks that the session is active before publishing. Methods
 * that take arguments also attach them as a JSON payload, and where a player volume is sent, the
 * device volume from VolumeProvider is added.
 */
package ads;

import com.unity3d.player.UnityPlayerActivity;

import device.VolumeProvider;

import org.json.JSONObject;

import session.AdSession;
import session.AdSessionImpl;

import util.JsonUtils;
import util.Validator;

public final class AdEvents {
    /**
     * Session whose publisher receives every event from this instance; it is set once, through
     * createFor.
     */
    private final AdSessionImpl adSession;

    /**
     * Throws IllegalArgumentException for a duration of zero or less, so 0.0 fails and 0.01
     * passes; NaN makes the comparison false and is not rejected.
     */
    private void requirePositive(float duration) {
        if (duration <= 0.0f) {
            throw new IllegalArgumentException(UnityPlayerActivity.adjustValue(""));
        }
    }

    /**
     * Accepts the closed range 0 to 1: 0.0 and 1.0 pass, while -0.1 and 1.01 throw
     * IllegalArgumentException; NaN makes both comparisons false and passes.
     */
    private void requireUnitRange(float volume) {
        if (volume < 0.0f || volume > 1.0f) {
            throw new IllegalArgumentException(UnityPlayerActivity.adjustValue(""));
        }
    }

    private AdEvents(AdSessionImpl adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createFor(AdSession adSession) {
        // The cast comes before the null check, so null passes the cast and reaches checkNotNull,
        // while a session of another AdSession type throws ClassCastException here instead.
        AdSessionImpl impl = (AdSessionImpl) adSession;
        Validator.checkNotNull(adSession, UnityPlayerActivity.adjustValue(""));
        Validator.checkOwner(impl);
        Validator.checkNotStarted(impl);
        Validator.checkNotFinished(impl);
        Validator.checkNoMediaEvents(impl);
        AdEvents adEvents = new AdEvents(impl);
        // Registration happens only after all the checks above return; if any of them throws, no
        // instance is built or handed to the publisher.
        impl.getPublisher().registerEvents(adEvents);
        return adEvents;
    }

    public void trackInteraction(AdInteractionType adInteractionType) {
        Validator.checkNotNull(adInteractionType, UnityPlayerActivity.adjustValue(""));
        Validator.checkActive(this.adSession);
        JSONObject jSONObject = new JSONObject();
        JsonUtils.put(jSONObject, UnityPlayerActivity.adjustValue(""), adInteractionType);
        this.adSession.getPublisher().publishEventWithData(UnityPlayerActivity.adjustValue(""), jSONObject);
    }

    /**
     * Events without data follow one pattern: an active-session check, then publishEvent with a
     * name from adjustValue and no payload.
     */
    public void sendLoaded() {
        Validator.checkActive(this.adSession);
        this.adSession.getPublisher().publishEvent(UnityPlayerActivity.adjustValue(""));
    }

    public void sendImpression() {
        Validator.checkActive(this.adSession);
        this.adSession.getPublisher().publishEvent(UnityPlayerActivity.adjustValue(""));
    }

    public void sendFirstQuartile() {
        Validator.checkActive(this.adSession);
        this.adSession.getPublisher().publishEvent(UnityPlayerActivity.adjustValue(""));
    }

    public void sendMidpoint() {
        Validator.checkActive(this.adSession);
        this.adSession.getPublisher().publishEvent(UnityPlayerActivity.adjustValue(""));
    }

    public void sendThirdQuartile() {
        Validator.checkActive(this.adSession);
        this.adSession.getPublisher().publishEvent(UnityPlayerActivity.adjustValue(""));
    }

    public void sendComplete() {
        Validator.checkActive(this.adSession);
        this.adSession.getPublisher().publishEvent(UnityPlayerActivity.adjustValue(""));
    }

    public void sendPlayerStateChange(PlayerState playerState) {
        Validator.checkNotNull(playerState, UnityPlayerActivity.adjustValue(""));
        Validator.checkActive(this.adSession);
        JSONObject jSONObject = new JSONObject();
        JsonUtils.put(jSONObject, UnityPlayerActivity.adjustValue(""), playerState);
        this.adSession.getPublisher().publishEventWithData(UnityPlayerActivity.adjustValue(""), jSONObject);
    }

    public void sendBufferStart() {
        Validator.checkActive(this.adSession);
        this.adSession.getPublisher().publishEvent(UnityPlayerActivity.adjustValue(""));
    }

    public void sendBufferFinish() {
        Validator.checkActive(this.adSession);
        this.adSession.getPublisher().publishEvent(UnityPlayerActivity.adjustValue(""));
    }

    public void sendStart(float duration, float playerVolume) {
        // Arguments are checked before the session, so a bad duration or volume throws
        // IllegalArgumentException even when the session is not active.
        requirePositive(duration);
        requireUnitRange(playerVolume);
        Validator.checkActive(this.adSession);
        JSONObject jSONObject = new JSONObject();
        JsonUtils.put(jSONObject, UnityPlayerActivity.adjustValue(""), Float.valueOf(duration));
        JsonUtils.put(jSONObject, UnityPlayerActivity.adjustValue(""), Float.valueOf(playerVolume));
        // The device volume is read from the VolumeProvider singleton at call time, so the payload
        // holds the caller's player volume next to the current device volume.
        JsonUtils.put(jSONObject, UnityPlayerActivity.adjustValue(""), Float.valueOf(VolumeProvider.getInstance().getVolume()));
        this.adSession.getPublisher().publishEventWithData(UnityPlayerActivity.adjustValue(""), jSONObject);
    }

    public void sendSkipped() {
        Validator.checkActive(this.adSession);
        this.adSession.getPublisher().publishEvent(UnityPlayerActivity.adjustValue(""));
    }

    public void sendVolumeChange(float playerVolume) {
        // Same ordering as sendStart: the range check runs before the session check.
        requireUnitRange(playerVolume);
        Validator.checkActive(this.adSession);
        JSONObject jSONObject = new JSONObject();
        JsonUtils.put(jSONObject, UnityPlayerActivity.adjustValue(""), Float.valueOf(playerVolume));
        JsonUtils.put(jSONObject, UnityPlayerActivity.adjustValue(""), Float.valueOf(VolumeProvider.getInstance().getVolume()));
        this.adSession.getPublisher().publishEventWithData(UnityPlayerActivity.adjustValue(""), jSONObject);
    }
}
