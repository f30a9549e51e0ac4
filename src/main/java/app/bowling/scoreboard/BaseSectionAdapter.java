/*
 * Flattens a list of sections into RecyclerView rows, giving each section one header row before
 * its items. positionAt walks the sections with the subclass's counts to turn a flat row into a
 * Position. getItemCount, getItemViewType, getItemId and onBindViewHolder all go through it, so a
 * subclass's section and item counts must agree across these calls for the same data. Headers
 * default to a zero-height Space that is hidden when bound, while item rows come from the
 * subclass's createItemHolder and bindItem.
 */
package app.bowling.scoreboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.Position;
import sections.SectionHolder;

/**
 * A RecyclerView adapter over sections of items: each section is one header row followed by its
 * items. Subclasses count and bind the items; a Position gives the section (a) and the item
 * within it (b). Header positions carry b = -1.
 */
public abstract class BaseSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    public final Context context;
    public SelectionListener clickListener;

    public BaseSectionAdapter(Context context) {
        this.context = context;
        // Stable ids come from getItemId(int) below, so RecyclerView can match rows across data
        // changes only if getItemId(Position) gives each item a distinct, lasting id.
        setHasStableIds(true);
    }

    public abstract int getSectionCount();

    public abstract int getItemCountInSection(int section);

    public abstract ItemHolder createItemHolder(ViewGroup parent);

    public abstract void bindItem(ItemHolder holder, Position position);

    public abstract long getItemId(Position position);

    /**
     * An adapter without header rows of its own gets an empty one that takes no space.
     */
    public SectionHolder createHeaderHolder(ViewGroup parent) {
        Space space = new Space(parent.getContext());
        // Zero height with full width keeps the default header from taking any vertical space.
        space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new SectionHolder(space);
    }

    public void bindHeader(SectionHolder holder, int section) {
        // GONE keeps the default header hidden even when its holder is reused for another section.
        holder.itemView.setVisibility(View.GONE);
    }

    /**
     * Maps a flat adapter row to its section and item.
     */
    public final Position positionAt(int row) {
        // Example with section counts 2 and 0: row 0 is section 0's header, rows 1 and 2 are its
        // items 0 and 1, row 3 is section 1's header, and row 4 runs past the end and throws.
        int start = 0;
        int sections = getSectionCount();
        for (int section = 0; section < sections; section++) {
            int count = getItemCountInSection(section);
            if (row == start) {
                return new Position(section, -1);
            }
            // start is the section's header row, so rows start+1 through start+count are its
            // items, at index row - start - 1.
            if (row <= start + count) {
                return new Position(section, row - start - 1);
            }
            // Skips the header and all items to reach the next section's header row.
            start += count + 1;
        }
        // Rows at or past getItemCount() end here, and so does every row when there are no
        // sections.
        throw new IndexOutOfBoundsException("row " + row);
    }

    @Override
    public final int getItemCount() {
        int total = 0;
        int sections = getSectionCount();
        for (int section = 0; section < sections; section++) {
            // The +1 counts each section's header, so an empty section still contributes one row.
            total += getItemCountInSection(section) + 1;
        }
        return total;
    }

    @Override
    public final int getItemViewType(int row) {
        return positionAt(row).b < 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public final long getItemId(int row) {
        // Example: section 0's header gets id -1 and section 2's header gets id -3.
        Position position = positionAt(row);
        // Header ids are negative, so they never collide with the ids of items.
        return position.b < 0 ? -1L - position.a : getItemId(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder casts by row kind, so header rows must always get a SectionHolder and
        // item rows an ItemHolder from these factories.
        return viewType == VIEW_TYPE_HEADER ? createHeaderHolder(parent) : createItemHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int row) {
        Position position = positionAt(row);
        if (position.b < 0) {
            bindHeader((SectionHolder) holder, position.a);
        } else {
            bindItem((ItemHolder) holder, position);
        }
    }
}
