/*
 * Keeps the owner flag and two lifecycle flags, and hands out its EventPublisher. Creating a
 * session also initializes the shared VolumeProvider.
 */
package session;

import android.content.Context;

import device.VolumeProvider;

/**
 * An ad session whose events go to a sink; only a session that the app itself owns may send ad events.
 */
public final class AdSessionImpl implements AdSession {

    private final boolean nativeOwner;
    private final EventPublisher publisher;
    private boolean started;
    private boolean finished;

    public AdSessionImpl(Context context, boolean nativeOwner, EventPublisher.Sink sink) {
        this.nativeOwner = nativeOwner;
        this.publisher = new EventPublisher(sink);
        // Only the first session's context sets the provider's AudioManager; later sessions leave
        // it as it is.
        VolumeProvider.getInstance().init(context);
    }

    @Override
    public void start() {
        // The flags are only ever set, never cleared, and neither call checks the other flag or
        // the owner.
        started = true;
    }

    @Override
    public void finish() {
        finished = true;
    }

    public EventPublisher getPublisher() {
        return publisher;
    }

    public boolean isNativeOwner() {
        return nativeOwner;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }
}
