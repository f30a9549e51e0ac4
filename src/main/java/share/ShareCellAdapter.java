/*
 * Supplies the rows of the share options list from the activity's options list, one row per
 * ShareOption. A button option gets a cell_share_button row whose label, colours, icon and badge
 * come from the option and whose tap starts that option's share. The circles option gets a row
 * holding a horizontal RecyclerView backed by the activity's circlesAdapter. Rows are recycled
 * only within their own kind, and getItemViewType and getViewTypeCount keep those kinds in step.
 */
package share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanvalio.android.R;
import com.lanvalio.share.ShareOptionsActivity;

import app.binding.CellBinding;
import androidx.core.content.ContextCompat;

public final class ShareCellAdapter extends BaseAdapter {
    public final ShareOptionsActivity activity;

    public ShareCellAdapter(ShareOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.activity.options.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.activity.options.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position itself serves as the item id.
        return (long) i;
    }

    @Override
    public final int getItemViewType(int i) {
        // Returns 0 for button rows and 1 for circles rows; getViewTypeCount's 2 must cover both
        // values.
        return ((ShareOption) this.activity.options.get(i)).type == ShareCellType.button ? 0 : 1;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ShareOptionsActivity context = this.activity;
        ShareOption option = (ShareOption) context.options.get(i);
        if (option.type == ShareCellType.button) {
            // A recycled view is kept only if the option in its tag is also a button. The tag
            // holds the option the view was first created for and is not updated on reuse, so only
            // its type is read here.
            if (view == null || ((ShareOption) view.getTag()).type != ShareCellType.button) {
                view = null;
            }
            CellBinding binding;
            if (view == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
                // Inflating with a null parent means the layout root's params are not resolved
                // against the list.
                View view2 = layoutInflater.inflate(R.layout.cell_share_button, null, false);
                binding = CellBinding.bind(view2);
                // The tag is placed on the quaternary layout, which is also the view returned
                // below, so that view comes back later as the convertView.
                binding.getQuaternaryLayout().setTag(option);
            } else {
                // A recycled row is bound again, and every view below is reset to show the new
                // option.
                binding = CellBinding.bind(view);
            }
            // The click listener is bound with the label and icons below, so a reused view starts
            // the option it now shows.
            View.OnClickListener clickListener = new ShareClickListener(1, this, option);
            ((TextView) binding.primaryView).setOnClickListener(clickListener);
            ((TextView) binding.primaryView).setText(option.label);
            TextView primaryView = (TextView) binding.primaryView;
            primaryView.setBackgroundResource(option.backgroundResId);
            primaryView.setTextColor(ContextCompat.getColor(context, option.textColorResId));
            ImageView imageView = (ImageView) binding.secondaryView;
            imageView.setImageResource(option.iconResId);
            imageView.setBackgroundResource(option.iconBackgroundResId);
            View tertiaryView = binding.tertiaryView;
            // A badgeResId of zero or less means no badge. The image is cleared in that case so a
            // recycled row does not keep its earlier option's badge.
            if (option.badgeResId > 0) {
                ((ShapeableImageView) tertiaryView).setImageDrawable(ContextCompat.getDrawable(context, option.badgeResId));
            } else {
                ((ShapeableImageView) tertiaryView).setImageDrawable(null);
            }
            return binding.getQuaternaryLayout();
        } else if (option.type != ShareCellType.circles) {
            return null;
        } else {
            // The circles row follows the same reuse rule: only a view tagged with a circles
            // option is kept.
            if (view == null || ((ShareOption) view.getTag()).type != ShareCellType.circles) {
                view = null;
            }
            // All setup runs only on first inflation. A reused circles row keeps its list and
            // adapter, and changes to the circles reach it through circlesAdapter.
            if (view == null) {
                LayoutInflater layoutInflater2 = (LayoutInflater) context.getSystemService("layout_inflater");
                view = layoutInflater2.inflate(R.layout.cell_share_select_circle, viewGroup, false);
                view.setTag(option);
                ((TextView) view.findViewById(R.id.title_label)).setText(R.string.select_circle);
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.circles_list);
                // Orientation 0 is horizontal, and the layout is not reversed.
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
                recyclerView.setAdapter(context.circlesAdapter);
                // The shared adapter is told to redraw now that it is attached to this list.
                context.circlesAdapter.notifyDataSetChanged();
            }
            return view;
        }
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
