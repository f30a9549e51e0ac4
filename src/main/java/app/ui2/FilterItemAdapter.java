/*
 * Fills filter list rows from two parallel lists. The list given to ArrayAdapter sets the row
 * count and default text, while the LabeledItem list supplies each row's label and icon. getView
 * lets ArrayAdapter inflate or reuse cell_filter_item, then overwrites the text and sets the icon
 * resource tinted grey.
 */
package app.ui2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvalio.android.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import app.core.LabeledItem;

public final class FilterItemAdapter extends ArrayAdapter {
    public final int kind;
    public final List items;
    public final Fragment fragment;

    /**
     * The second list must hold at least as many entries as the first, since getView indexes it by
     * the adapter's row position.
     */
    public FilterItemAdapter(Fragment eventDetailFragment, Context context, ArrayList arrayList, ArrayList arrayList2, int kind) {
        super(context, R.layout.cell_filter_item, com.airbnb.lottie.R.id.text, arrayList);
        this.kind = kind;
        this.fragment = eventDetailFragment;
        this.items = arrayList2;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.kind) {
            case 0: {
                LabeledItem labeledItem = (LabeledItem) this.items.get(i);
                View view2 = super.getView(i, view, viewGroup);
                ((TextView) view2.findViewById(com.airbnb.lottie.R.id.text)).setText(labeledItem.label);
                ImageView imageView = (ImageView) view2.findViewById(com.airbnb.lottie.R.id.icon);
                // index is used as a drawable resource id, and MULTIPLY tints it with charcoalGrey
                // resolved from the fragment, which must still be attached for requireContext to
                // succeed.
                imageView.setImageResource(labeledItem.index);
                imageView.setColorFilter(ContextCompat.getColor(this.fragment.requireContext(), R.color.charcoalGrey), PorterDuff.Mode.MULTIPLY);
                return view2;
            }
            default: {
                LabeledItem labeledItem = (LabeledItem) this.items.get(i);
                View view2 = super.getView(i, view, viewGroup);
                ((TextView) view2.findViewById(com.airbnb.lottie.R.id.text)).setText(labeledItem.label);
                ImageView imageView = (ImageView) view2.findViewById(com.airbnb.lottie.R.id.icon);
                imageView.setImageResource(labeledItem.index);
                imageView.setColorFilter(ContextCompat.getColor(this.fragment.requireContext(), R.color.charcoalGrey), PorterDuff.Mode.MULTIPLY);
                return view2;
            }
        }
    }
}
