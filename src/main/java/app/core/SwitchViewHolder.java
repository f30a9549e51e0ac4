/*
 * Holds a settings row with a Switch, a name TextView and a key TextView, found once by id when
 * the holder is created.
 */
package app.core;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;
import u8.Intrinsics;

public final class SwitchViewHolder extends RecyclerView.ViewHolder {
    public final Switch switchButton;
    public final TextView nameView;
    public final TextView keyView;

    /**
     * Each view is cast to its expected type. If the layout gives any of these ids a different
     * widget type, construction fails with a ClassCastException.
     */
    public SwitchViewHolder(View view) {
        super(view);
        View findViewById = this.itemView.findViewById(R.id.switch_button);
        Intrinsics.checkValue(findViewById, "findViewById(...)");
        this.switchButton = (Switch)findViewById;
        findViewById = this.itemView.findViewById(R.id.name_view);
        Intrinsics.checkValue(findViewById, "findViewById(...)");
        this.nameView = (TextView)findViewById;
        findViewById = this.itemView.findViewById(R.id.key_view);
        Intrinsics.checkValue(findViewById, "findViewById(...)");
        this.keyView = (TextView)findViewById;
    }
}
