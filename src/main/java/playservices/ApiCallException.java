/*
 * An Exception that keeps the failed Status. Its message leads with the status code, for example
 * "8: services API call failed", and getStatusCode reads that same code back.
 */
package playservices;

import com.google.android.gms.common.api.Status;

/** A call to the services host's API that ended with a failure status. */
public class ApiCallException extends Exception {
    private final Status status;

    public ApiCallException(Status status) {
        super(status.getStatusCode() + ": services API call failed");
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
