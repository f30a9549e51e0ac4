/*
 * Holds one list row and looks up its name_view TextView once, in the constructor, so binding code
 * can set the name without searching the row's views again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;
import u8.Intrinsics;

public final class NameViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;

    public NameViewHolder(View view) {
        super(view);
        View findViewById = this.itemView.findViewById(R.id.name_view);
        Intrinsics.checkValue(findViewById, "findViewById(...)");
        this.nameView = (TextView)findViewById;
    }
}
