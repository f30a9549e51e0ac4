/*
 * Marker interface with no methods; BillingStore implements it.
 */
package app.billing;

public interface PurchaseSource {
}
