/*
 * Feeds purchasable products from a PurchaseDialog into a RecyclerView. onCreateViewHolder
 * inflates a product cell and rounds its image corners. onBindViewHolder fills the cell for one
 * position: the thumbnail through Glide, the name and description from the product's details, and
 * the store price on the buy button. The dialog is the shared state: its item list sets the count,
 * its activity supplies the inflater and the image loader, and its product list's width sizes each
 * cell.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.lanvalio.android.R;

import app.billing.Product;
import app.billing.Product2;
import requests.ImageRequestOptions;

import kotlin.jvm.internal.Intrinsics;

/**
 * Binds PurchaseDialog.items, which must all be Product instances, to product cells.
 */
public final class ProductAdapter extends RecyclerView.Adapter {
    public final PurchaseDialog productsScreen;

    public ProductAdapter(PurchaseDialog productsScreen) {
        super();
        this.productsScreen = productsScreen;
    }

    public final int getItemCount() {
        // The count is read live from the dialog's list, so the dialog must notify this adapter
        // after it changes that list.
        return this.productsScreen.items.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ProductViewHolder productViewHolder = (ProductViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(productViewHolder, "holder");
        // Two casts are applied, so any other item type fails here with a ClassCastException.
        Product2 item = (Product2) this.productsScreen.items.get(i);
        Product product = (Product) item;
        Glide.with(this.productsScreen.activity).load(product.getDetail("thumbnailURL")).apply(ImageRequestOptions.create()).into(productViewHolder.image);
        Object detail = product.getDetail("name");
        String str = null;
        // A detail that is missing or not a String becomes null, which TextView shows as empty
        // text.
        String str2 = detail instanceof String ? (String) detail : null;
        productViewHolder.title.setText(str2);
        Object detail2 = product.getDetail("description");
        String str3 = detail2 instanceof String ? (String) detail2 : null;
        productViewHolder.description.setText(str3);
        SkuDetails skuDetails2 = product.skuDetails;
        if (skuDetails2 != null) {
            str = skuDetails2.getPrice();
        }
        // Without SkuDetails the button shows "?" instead of a price.
        String str4 = str == null ? "?" : str;
        TextView textView = productViewHolder.buyButton;
        textView.setText(str4);
        // The click listener is given the dialog and this product.
        textView.setOnClickListener(new com.google.android.material.snackbar.a_2(5, this.productsScreen, product));
        // Width matches the product list exactly and height wraps the content (-2 is
        // WRAP_CONTENT), so each cell spans the list.
        productViewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(this.productsScreen.productList.getWidth(), -2));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        PurchaseDialog productsScreen = this.productsScreen;
        View inflate = productsScreen.activity.getLayoutInflater().inflate(R.layout.cell_product, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        ProductViewHolder productViewHolder = new ProductViewHolder(inflate);
        // 5 is in dp; multiplying by the display density gives pixels, for example 5 × 2.0 = 10 px
        // on a density-2 screen.
        productViewHolder.imageHolder.setCornerRadius(((float) 5) * productsScreen.activity.getResources().getDisplayMetrics().density);
        return productViewHolder;
    }
}
