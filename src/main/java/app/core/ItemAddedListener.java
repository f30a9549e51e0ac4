/*
 * When a product is reported added, appends the product captured at construction to the purchase
 * dialog's list. The argument is not used. It then re-sorts the list with ProductSorting.SELECTOR,
 * refreshes the list view and hides the progress bar.
 */
package app.core;

import android.view.View;
import androidx.compose.ui.platform.w_2;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.Product;
import app.billing.Product2;
import app.billing.ProductListener;
import kotlin.collections.CollectionsKt;
import sorting.ProductSorting;

import java.util.ArrayList;

public final class ItemAddedListener implements ProductListener {

    public final PurchaseDialog owner;
    public final Product2 item;

    public ItemAddedListener(PurchaseDialog owner, Product item) {
        this.owner = owner;
        this.item = item;
    }

    /** Adds the item, re-sorts the list and hides the progress bar. */
    @Override
    public void onItemAdded(Product p) {
        owner.items.add(item);
        ArrayList items = owner.items;
        // The dialog's own list is sorted in place, so the adapter shows the new order after
        // notifyDataSetChanged.
        CollectionsKt.sortWith(items, new w_2(ProductSorting.SELECTOR, 3));
        RecyclerView.Adapter adapter = owner.productList.getAdapter();
        // With no adapter attached, only the list changes.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        owner.progressBar.setVisibility(View.GONE);
    }
}
