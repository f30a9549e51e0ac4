/*
 * Supplies rows for action-list dialogs: each row shows a LabeledItem's label beside its icon,
 * tinted charcoal grey with multiply blending. ArrayAdapter inflates or recycles the cell layout,
 * and the row is then filled from the separate item list at the same position.
 */
package app.playlist;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;
import app.core.LabeledItem;

import com.lanvalio.android.R;
import com.lanvalio.video.VideoController;

import java.util.ArrayList;
import java.util.List;

public final class ActionItemAdapter extends ArrayAdapter<LabeledItem> {
    public final VideoController controller;
    public final int id;
    /**
     * getView reads this list by position, so it must hold the same items in the same order as the
     * list given to ArrayAdapter; ControlClickListener passes one list for both.
     */
    public final List items;

    public ActionItemAdapter(VideoController videoController, Context context, ArrayList arrayList, ArrayList arrayList2, int i) {
        super(context, R.layout.cell_filter_item, com.airbnb.lottie.R.id.text, arrayList);
        this.id = i;
        this.controller = videoController;
        this.items = arrayList2;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        int i2 = this.id;
        Fragment fragment = this.controller;
        List list = this.items;
        // Both kinds build the row the same way. Kind 0 takes the tint colour through the
        // fragment's context and any other kind through its activity; each throws if the fragment
        // is not attached.
        switch (i2) {
            case 0:
                LabeledItem labeledItem = (LabeledItem) list.get(i);
                View view2 = super.getView(i, view, viewGroup);
                ((TextView) view2.findViewById(com.airbnb.lottie.R.id.text)).setText(labeledItem.label);
                ImageView imageView = (ImageView) view2.findViewById(com.airbnb.lottie.R.id.icon);
                // The item's index field is used as the drawable resource id, for example
                // R.drawable.icon_reels_add_to.
                imageView.setImageResource(labeledItem.index);
                imageView.setColorFilter(ContextCompat.getColor(fragment.requireContext(), R.color.charcoalGrey), PorterDuff.Mode.MULTIPLY);
                return view2;
            default:
                LabeledItem labeledItem2 = (LabeledItem) list.get(i);
                View view3 = super.getView(i, view, viewGroup);
                ((TextView) view3.findViewById(com.airbnb.lottie.R.id.text)).setText(labeledItem2.label);
                ImageView imageView2 = (ImageView) view3.findViewById(com.airbnb.lottie.R.id.icon);
                imageView2.setImageResource(labeledItem2.index);
                imageView2.setColorFilter(ContextCompat.getColor(fragment.requireActivity(), R.color.charcoalGrey), PorterDuff.Mode.MULTIPLY);
                return view3;
        }
    }
}
