/*
 * View holder for a checkable row in the public-pages list. It looks up the row's active checkbox,
 * disabled checkbox and label once at construction so the adapter can bind them without repeated
 * lookups.
 */
package app.event.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.R;

import u8.Intrinsics;

public final class CheckableViewHolder extends RecyclerView.ViewHolder {
    /**
     * PublicPageAdapter shows exactly one of checkbox and checkboxDisabled per row, depending on
     * whether the page has a circleKey.
     */
    public final ImageView checkbox;
    public final ImageView checkboxDisabled;
    public final TextView label;

    public CheckableViewHolder(View itemView) {
        super(itemView);
        // The checkbox id comes from a different R class than the other two ids. The layout must
        // still contain a view with that id, or the cast below fails.
        View _findViewById = itemView.findViewById(R.id.checkbox); Intrinsics.checkNotNullExpressionValue(_findViewById, "findViewById(...)");
        this.checkbox = (ImageView) _findViewById;
        View _findViewById2 = itemView.findViewById(com.lanvalio.android.R.id.checkboxDisabled); Intrinsics.checkNotNullExpressionValue(_findViewById2, "findViewById(...)");
        this.checkboxDisabled = (ImageView) _findViewById2;
        View _findViewById3 = itemView.findViewById(com.lanvalio.android.R.id.label); Intrinsics.checkNotNullExpressionValue(_findViewById3, "findViewById(...)");
        this.label = (TextView) _findViewById3;
    }
}
