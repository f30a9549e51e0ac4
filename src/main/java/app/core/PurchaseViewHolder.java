/*
 * Looks up the five views of one purchase row once, when the holder is created, so binding only
 * has to set values. The casts throw ClassCastException if a found view is not a TextView or
 * ImageView.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;

public final class PurchaseViewHolder extends RecyclerView.ViewHolder {
    public final TextView dateView;
    public final TextView descriptionView;
    public final ImageView imageView;
    public final TextView priceView;
    public final TextView titleView;

    public PurchaseViewHolder(View view) {
        super(view);
        // findViewById returns null for an id that is not in the row layout, and the field then
        // stays null.
        View findViewById = view.findViewById(com.airbnb.lottie.R.id.title);
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.description);
        this.descriptionView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.price);
        this.priceView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.date);
        this.dateView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(com.airbnb.lottie.R.id.image);
        this.imageView = (ImageView) findViewById5;
    }
}
