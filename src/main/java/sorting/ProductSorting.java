/*
 * Gives the purchase sheet's sort key for a product through one shared instance: its "name"
 * detail, or null when that detail is not a String.
 */
package sorting;

import app.billing.Product;
import kotlin.jvm.functions.Function1;

/**
 * The purchase sheet's product order: by the product's name detail.
 */
public final class ProductSorting implements Function1 {
    public static final ProductSorting SELECTOR = new ProductSorting();

    @Override
    public final Object invoke(Object product) {
        Object name = ((Product) product).getDetail("name");
        return name instanceof String ? name : null;
    }
}
