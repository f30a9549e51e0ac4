package app.billing;

/**
 * A product the store can sell; PurchaseDialog and BillingStore pass products by this type.
 */
public interface Product2 {
}
