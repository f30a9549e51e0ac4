/*
 * Error that carries a numeric code and a retry flag for failed purchases; BillingStore raises
 * codes -100 and -101 itself and otherwise passes on the billing response code.
 */
package app.billing;

public final class PurchaseError extends Error {
    public final int code;
    public final boolean retryable;

    public PurchaseError(String message, int code, boolean retryable) {
        super(message);
        this.code = code;
        this.retryable = retryable;
    }

    @Override
    public final String toString() {
        Throwable cause = getCause();
        String causeString = "";
        String baseString = "";
        // Uses the cause's text when there is one, else this error's own; e.g. code 7 with
        // retryable gives the text, then " 7 (retry)".
        if (cause == null || (baseString = cause.toString()) == null) {
            baseString = super.toString();
        }
        if (retryable) {
            causeString = " (retry)";
        }
        return baseString + " " + code + causeString;
    }
}
