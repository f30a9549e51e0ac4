/*
 * Wraps a single reference to a PurchaseDialog that cannot be changed.
 */
package app.core;

public final class OwnerHolder {
    public final PurchaseDialog owner;

    public OwnerHolder(PurchaseDialog owner) {
        this.owner = owner;
    }
}
