/*
 * Receives a purchase outcome: onFailure with an Error, or onResult.
 */
package app.billing;

public interface PurchaseListener {
    void onFailure(Error error);

    void onResult(String message, String purchaseId);
}
