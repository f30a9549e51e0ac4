/*
 * Row holder that finds the label TextView once when it is created, so binding can reuse it; a row
 * without that id fails at construction.
 */
package app.event.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class LabelViewHolder extends RecyclerView.ViewHolder {
    public final TextView label;

    public LabelViewHolder(android.view.View itemView) {
        super(itemView);
        android.view.View textView = itemView.findViewById(R.id.label);
        Intrinsics.checkNotNullExpressionValue(textView, "findViewById(...)");
        this.label = (TextView) textView;
    }

}
