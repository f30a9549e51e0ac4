/*
 * Adapter for a filter list whose rows show a label and a tinted icon taken from a parallel list
 * of LabeledItem objects. ArrayAdapter owns the backing list l, which sets the row count and
 * inflates or recycles cell_filter_item rows. getView then overwrites each row's text and icon
 * from items at the same position. The mode chosen at construction picks a switch branch, but
 * every branch, default included, renders the row identically.
 */
package app.event.ui;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.core.LabeledItem;
import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public final class FilterItemAdapter extends ArrayAdapter {
    /**
     * Read only by the switch in getView.
     */
    public final int mode;
    public final EventActivity activity;
    /**
     * Parallel to the adapter's own list: entry i here describes row i there. It must hold at
     * least as many entries, or getView throws IndexOutOfBoundsException.
     */
    public final List items;

    public FilterItemAdapter(EventActivity activity, Context context, ArrayList l, ArrayList l2, int mode) {
        // ArrayAdapter counts and binds the list l by default. Its text is replaced in getView, so
        // its elements matter only for the row count and for ArrayAdapter methods such as getItem.
        super(context, R.layout.cell_filter_item, com.airbnb.lottie.R.id.text, l);
        this.mode = mode;
        this.activity = activity;
        this.items = l2;
    }

    @Override
    public final android.view.View getView(int i,  android.view.View convertView , android.view.ViewGroup parent) {
        switch(this.mode){
            case 0:
            {
                EventActivity activity = this.activity;
                List items = this.items;
                LabeledItem item = (LabeledItem) items.get(i);
                // super.getView reuses convertView when one is given and otherwise inflates the
                // row. It fills the text view with the l element's toString, which is overwritten
                // below.
                android.view.View view = super.getView(i, convertView, parent);
                ((TextView) view.findViewById(com.airbnb.lottie.R.id.text)).setText(item.label);
                android.widget.ImageView imageView = (android.widget.ImageView)view.findViewById(com.airbnb.lottie.R.id.icon);
                // item.index is passed as a drawable resource id, so it must name a real drawable.
                imageView.setImageResource(item.index);
                // MULTIPLY multiplies the icon's pixels by charcoalGrey, so transparent areas stay
                // transparent and opaque ones darken toward that colour. The colour is resolved
                // from the activity again on each call.
                imageView.setColorFilter(ContextCompat.getColor((Context)activity, R.color.charcoalGrey), android.graphics.PorterDuff.Mode.MULTIPLY);
                return view;
            }
            case 1:
            {
                EventActivity activity = this.activity;
                List items = this.items;
                LabeledItem item = (LabeledItem) items.get(i);
                android.view.View view = super.getView(i, convertView, parent);
                ((TextView) view.findViewById(com.airbnb.lottie.R.id.text)).setText(item.label);
                android.widget.ImageView imageView = (android.widget.ImageView)view.findViewById(com.airbnb.lottie.R.id.icon);
                imageView.setImageResource(item.index);
                imageView.setColorFilter(ContextCompat.getColor((Context)activity, R.color.charcoalGrey), android.graphics.PorterDuff.Mode.MULTIPLY);
                return view;
            }
            case 2:
            {
                EventActivity activity = this.activity;
                List items = this.items;
                LabeledItem item = (LabeledItem) items.get(i);
                android.view.View view = super.getView(i, convertView, parent);
                ((TextView) view.findViewById(com.airbnb.lottie.R.id.text)).setText(item.label);
                android.widget.ImageView imageView = (android.widget.ImageView)view.findViewById(com.airbnb.lottie.R.id.icon);
                imageView.setImageResource(item.index);
                imageView.setColorFilter(ContextCompat.getColor((Context)activity, R.color.charcoalGrey), android.graphics.PorterDuff.Mode.MULTIPLY);
                return view;
            }
            case 3:
            {
                EventActivity activity = this.activity;
                List items = this.items;
                LabeledItem item = (LabeledItem) items.get(i);
                android.view.View view = super.getView(i, convertView, parent);
                ((TextView) view.findViewById(com.airbnb.lottie.R.id.text)).setText(item.label);
                android.widget.ImageView imageView = (android.widget.ImageView)view.findViewById(com.airbnb.lottie.R.id.icon);
                imageView.setImageResource(item.index);
                imageView.setColorFilter(ContextCompat.getColor((Context)activity, R.color.charcoalGrey), android.graphics.PorterDuff.Mode.MULTIPLY);
                return view;
            }
            default:
            {
                EventActivity activity = this.activity;
                List items = this.items;
                LabeledItem item = (LabeledItem) items.get(i);
                android.view.View view = super.getView(i, convertView, parent);
                ((TextView) view.findViewById(com.airbnb.lottie.R.id.text)).setText(item.label);
                android.widget.ImageView imageView = (android.widget.ImageView)view.findViewById(com.airbnb.lottie.R.id.icon);
                imageView.setImageResource(item.index);
                imageView.setColorFilter(ContextCompat.getColor((Context)activity, R.color.charcoalGrey), android.graphics.PorterDuff.Mode.MULTIPLY);
                return view;
            }
        }
    }

}
