/*
 * Guards arguments and ad-session state before an action. A null argument raises
 * IllegalArgumentException, and a session in the wrong state raises IllegalStateException. Each
 * check reads the session's flags at the moment of the call.
 */
package util;

import session.AdSessionImpl;

/**
 * Checks of arguments and of the state of an ad session.
 */
public final class Validator {

    private Validator() {
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkOwner(AdSessionImpl session) {
        if (!session.isNativeOwner()) {
            throw new IllegalStateException("ad events are not owned by the app");
        }
    }

    public static void checkNotStarted(AdSessionImpl session) {
        if (session.isStarted()) {
            throw new IllegalStateException("ad session already started");
        }
    }

    public static void checkNotFinished(AdSessionImpl session) {
        if (session.isFinished()) {
            throw new IllegalStateException("ad session finished");
        }
    }

    public static void checkNoMediaEvents(AdSessionImpl session) {
        // Any ad-events object already held by the publisher counts, so a second registration for
        // one session is refused. getPublisher() must return a non-null publisher.
        if (session.getPublisher().getAdEvents() != null) {
            throw new IllegalStateException("ad events already exist for this session");
        }
    }

    public static void checkActive(AdSessionImpl session) {
        // Started is checked before finished, so a session that never started reports "not
        // started" whatever its finished flag says.
        if (!session.isStarted()) {
            throw new IllegalStateException("ad session not started");
        }
        checkNotFinished(session);
    }
}
