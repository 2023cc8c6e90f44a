/*
 * A process-wide singleton holding one AudioManager, set by the first init call. Both methods are
 * synchronized, so an init and a read never interleave.
 */
package device;

import android.content.Context;
import android.media.AudioManager;

/**
 * The device's media volume, from 0 to 1.
 */
public final class VolumeProvider {

    private static final VolumeProvider INSTANCE = new VolumeProvider();
    private AudioManager audioManager;

    private VolumeProvider() {
    }

    public static VolumeProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (audioManager == null) {
            // Using the application context means the singleton keeps no activity alive; later
            // init calls keep the first manager.
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    public synchronized float getVolume() {
        if (audioManager == null) {
            return 0f;
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Reads the music stream only; for example, a current volume of 6 out of a maximum of 15
        // gives 0.4, and a maximum of 0 gives 0 instead of dividing by zero.
        return max <= 0 ? 0f : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) max;
    }
}
