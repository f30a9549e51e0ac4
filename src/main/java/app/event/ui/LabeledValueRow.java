/*
 * Binds a label and value row inside a ConstraintLayout. The label text is fixed at construction,
 * the value starts empty and is later set through setValue, and tapping the value view fires a
 * listener built from this row and the given callback.
 */
package app.event.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.lanvalio.android.R;

import u8.Intrinsics;

public final class LabeledValueRow {
    public final Context context;
    public final TextView valueView;
    /**
     * Starts true, and nothing in this class changes it.
     */
    public boolean visible;

    public LabeledValueRow(FragmentActivity context, String label, ConstraintLayout view, EventInfoCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(view, "view");
        this.context = context;
        this.visible = true;
        ((TextView)view.findViewById(R.id.label)).setText(label);
        // The value view is kept for setValue, and its text is reset to empty right after lookup.
        View valueChild = view.findViewById(R.id.value);
        Intrinsics.checkNotNullExpressionValue(valueChild, "findViewById(...)");
        this.valueView = (TextView)valueChild;
        View starChild = view.findViewById(R.id.star);
        Intrinsics.checkNotNullExpressionValue(starChild, "findViewById(...)");
        TextView star = (TextView)starChild;
        ((TextView)valueChild).setText("");
        ((TextView)valueChild).setOnClickListener(new com.google.android.material.snackbar.a_2(9, this, callback));
    }

    /**
     * Shows the row's value, e.g. the name of the selected public page.
     */
    public final void setValue(String value) {
        this.valueView.setText(value);
    }
}
