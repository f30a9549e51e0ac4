package app.core;

/**
 * Holds only the screen reference and has no behaviour of its own.
 */
public final class OwnerHolder {
    public final ProductsScreen owner;

    public OwnerHolder(ProductsScreen owner) {
        this.owner = owner;
    }
}
