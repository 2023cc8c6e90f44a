/*
 * A checked exception whose only content is the failing availability code, kept in a public final
 * field.
 */
package app.playservices;

/** The services host is missing or unusable and the user cannot fix it; errorCode is the availability status. */
public final class NotAvailableException extends Exception {
    public final int errorCode;

    public NotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
