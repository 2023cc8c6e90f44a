/*
 * Declares two lifecycle calls, start and finish, with no arguments or results.
 */
package session;

/**
 * A measured ad: started when it is shown, finished when it is gone.
 */
public interface AdSession {
    void start();

    void finish();
}
