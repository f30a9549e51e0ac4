/*
 * Adapter that builds the reels tab's menu rows from the given item list. It reuses recycled rows
 * and sets each row's icon resource and title by position.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.reels.ReelMenuItem;
import app.reels.ReelsFragment;

import com.lanvalio.android.R;

import java.util.ArrayList;

/** Rows of the reels tab's action menu: each item's icon and title. */
public final class g_2 extends ArrayAdapter<ReelMenuItem> {
    /**
     * The same list that is passed to the super constructor; getView reads the item at each
     * position from it.
     */
    public final ArrayList<ReelMenuItem> items;
    public final ReelsFragment fragment;

    public g_2(ArrayList<ReelMenuItem> items, ReelsFragment fragment, Context context) {
        super(context, R.layout.cell_menu_item_icon, items);
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. A new row is inflated with parent so it gets layout
        // params, but it is not attached, because the list view attaches the returned row itself.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.cell_menu_item_icon, parent, false);
        ReelMenuItem item = this.items.get(position);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(item.icon);
        ((TextView) view.findViewById(R.id.title)).setText(item.title);
        return view;
    }
}
