/*
 * Holds the views of one product cell so that binding does not search the layout each time. The
 * constructor looks up the image holder, image, title, description and buy button once and keeps
 * them in final fields. ProductAdapter then sets their contents and the image holder's corner
 * radius.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;
import com.lanvalio.support.RoundedConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ProductViewHolder extends RecyclerView.ViewHolder {
  public final RoundedConstraintLayout imageHolder;
  public final ImageView image;
  public final TextView title;
  public final TextView description;
  public final TextView buyButton;

  public ProductViewHolder(View view) {
    // Each lookup is null-checked right away, so a layout that lacks any of these ids fails with
    // an exception when the holder is built, not later when it is bound.
    super(view);
    View findViewById = view.findViewById(R.id.image_holder);
    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
    this.imageHolder = (RoundedConstraintLayout) findViewById;
    View findViewById2 = view.findViewById(com.airbnb.lottie.R.id.image);
    Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
    this.image = (ImageView) findViewById2;
    View findViewById3 = view.findViewById(com.airbnb.lottie.R.id.title);
    Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
    this.title = (TextView) findViewById3;
    View findViewById4 = view.findViewById(R.id.description);
    Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
    this.description = (TextView) findViewById4;
    View findViewById5 = view.findViewById(R.id.buy_button);
    Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
    this.buyButton = (TextView) findViewById5;
  }
}
