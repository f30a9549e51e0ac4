package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CellBinding;
import com.lanvalio.android.R;
import com.lanvalio.common.TagRoundView;
import com.lanvalio.common.TagSelectorView;
import com.lanvalio.support.ImageView;
import u8.Intrinsics;
import util.ViewFinder;

import java.util.List;

public final class TagSelectorAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public final TagSelectorView selectorView;

    public TagSelectorAdapter(TagSelectorView selectorView) {
        this.selectorView = selectorView;
    }

    /**
     * Inflates the tag cell layout and wraps it in a {@link TagCellHolder}.
     *
     * @param parent ViewGroup into which the new View will be added
     *               after it is bound to an adapter position.
     * @param viewType The view type of the new View.
     *
     * @return A new TagCellHolder for the inflated cell
     * @throws NullPointerException if a required child view is missing
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_tag_selector, parent, false);
        // missingId follows the lookup order, so the exception names the first child view that was
        // not found.
        int missingId = R.id.imageView;
        ImageView imageView = (ImageView) ViewFinder.findChildView(R.id.imageView, view);
        if (imageView != null) {
            missingId = R.id.tagRoundView;
            TagRoundView roundView = (TagRoundView) ViewFinder.findChildView(R.id.tagRoundView, view);
            if (roundView != null) {
                missingId = R.id.titleTextView;
                TextView titleView = (TextView) ViewFinder.findChildView(R.id.titleTextView, view);
                if (titleView != null) {
                    // The layout root must be a ConstraintLayout, or this cast throws.
                    CellBinding binding = new CellBinding((ConstraintLayout) view, imageView, roundView, titleView, 7);
                    return new TagCellHolder(this, binding);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Binds the tag at the given position: shows at most three characters of its
     * label (or id), its outline colour and icon, and greys the cell out when no
     * selections remain and the tag is not selected.
     *
     * @param holder ViewHolder which should be updated to represent
     *               the contents of the item at the given position in the
     *               data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagCellHolder tagHolder = (TagCellHolder)holder;
        Intrinsics.checkParameter(tagHolder, "holder");
        List tagItems = this.selectorView.tagItems;
        String it = (String)null;
        // Throws if position is outside tagItems. A null item leaves the label unset.
        tagHolder.tag = (TagItem)tagItems.get(position);
        TagItem item = tagHolder.tag;
        if (item != null) {
            String label = item.tagValue;
            if (label == null) {
                // Uses the id when there is no label.
                label = item.name;
            }
            it = label;
        }

        // With no text the TextView keeps its previous text, which can come from a recycled cell.
        if (it != null) {
            TextView textView = (TextView)tagHolder.binding.tertiaryView;
            String firstTwoWords;
            // Takes at most three chars, e.g. "Football" shows "Foo"; labels of three or fewer
            // chars stay whole.
            if (it.length() > 3) {
                firstTwoWords = it.substring(0, 3);
                Intrinsics.checkValue(firstTwoWords, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            } else
                firstTwoWords = it;
            textView.setText(firstTwoWords);
        }
        boolean greyedOut = false;

        TagRoundView roundView = (TagRoundView)tagHolder.binding.secondaryView;
        int resId;
        TagItem boundTag = tagHolder.tag;
        if (boundTag != null && boundTag.colorResId != null) {
            resId = boundTag.colorResId;
        } else {
            // The outline falls back to white when the tag has no colour.
            resId = R.color.white;
        }
        roundView.setOutlineColor(resId);

        com.lanvalio.support.ImageView imageView = (com.lanvalio.support.ImageView)tagHolder.binding.primaryView;
        boundTag = tagHolder.tag;
        if (boundTag != null && boundTag.iconResId != null) {
            resId = boundTag.iconResId;
        } else {
            // Resource id 0 clears the icon, so a recycled cell does not keep the previous tag's
            // icon.
            resId = 0;
        }
        imageView.setImageResource(resId);

        // The tag is bound before this call, so colours follow its selected flag.
        tagHolder.updateColors();

        // When no selections remain, unselected tags are dimmed to 0.2 alpha and selected ones
        // stay fully visible.
        if (this.selectorView.getSelectionsRemaining() == 0) {
            TagItem it2 = tagHolder.tag;
            if (!Intrinsics.isEqual(it2 != null ? it2.selected : null, true))
                greyedOut = true;
        }
        if (greyedOut) {
            imageView.setAlpha(0.2F);
            roundView.setAlpha(0.2F);
            ((TextView)tagHolder.binding.tertiaryView).setAlpha(0.2F);
        } else {
            // Alpha is reset on every bind, because recycled cells may have been dimmed.
            imageView.setAlpha(1.0F);
            roundView.setAlpha(1.0F);
            ((TextView)tagHolder.binding.tertiaryView).setAlpha(1.0F);
        }
    }

    /**
     * This method simply returns the number of items to be displayed.
     *
     * @return Number of items to be displayed
     */
    @Override
    public int getItemCount() {
        return this.selectorView.tagItems.size();
    }
}
