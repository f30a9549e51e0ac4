/*
 * Callback for products whose store details are ready to be shown.
 */
package app.billing;

/**
 * Told when a product of the purchase sheet has its store details and can be listed.
 */
public interface ProductListener {
    void onItemAdded(Product product);
}
