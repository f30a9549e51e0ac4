/*
 * Draws a date header pinned to the top of a grouped RecyclerView and lets the next group's header
 * push it upward during scrolling. On each drawOver pass it finds the header that owns the first
 * visible row, inflates a fresh header cell and sets its text to that item's month and year, or
 * the year alone when the adapter's unit is a year. It then measures and lays out the header
 * against the list and draws it either at the top or shifted up by the next header. The host must
 * be a GroupedVideoAdapter because every lookup casts it, and a touch listener is attached to the
 * list on construction.
 */
package app.core;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;

import app.binding.CirclePhotoEditBinding;
import app.billing.NullValueNode;
import app.ui2.GroupedVideoAdapter;
import app.ui2.TimeRange;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class StickyDateHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Height in pixels of the most recently drawn header, refreshed on every draw; it is zero
     * until the first draw.
     */
    public int headerHeight;
    public final StickyHeaderHost headerSource;

    public StickyDateHeaderDecoration(RecyclerView recyclerView, StickyHeaderHost headerSource) {
        this.headerSource = headerSource;
        // The listener is registered once, here, and is given this decoration.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this));
    }

    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.onDrawOver(canvas, recyclerView, state);
        View firstChild = recyclerView.getChildAt(0);
        // An empty list draws no header.
        if (firstChild == null) return;
        int firstVisiblePos = recyclerView.getChildAdapterPosition(firstChild);
        // -1 is NO_POSITION: the first child has no adapter position at the moment, so nothing is
        // drawn on this pass.
        if (firstVisiblePos == -1) return;

        int headerPos = 0;
        // Scan backwards for the nearest previous header (which may not be the first child); position 0 if there is none
        for (int i = firstVisiblePos; -1 < i; i--) {
            GroupedVideoAdapter adapter = (GroupedVideoAdapter) headerSource;
            if (adapter.isHeaderPosition(i)) {
                // For example, with headers at positions 0 and 5 and the first visible row at 7,
                // the scan stops at 5.
                headerPos = i;
                break;
            }
        }

        // Inflate the date header and fill in the date of the header item
        GroupedVideoAdapter groupedAdapter = (GroupedVideoAdapter) headerSource;
        View headerView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.cell_date_header, recyclerView, false);
        if (headerView != null) {
            CirclePhotoEditBinding binding = CirclePhotoEditBinding.bind(headerView);
            // headerPos is used as an index into getVisibleItems(), so the adapter's positions
            // must line up with that list.
            Object item = groupedAdapter.getVisibleItems().get(headerPos);
            NullValueNode dateItem = item instanceof NullValueNode ? (NullValueNode) item : null;
            if (dateItem != null) {
                // The item's id is taken as epoch milliseconds.
                Date date = new Date(dateItem.id);
                // Locale.US below keeps English month abbreviations whatever the device language.
                String pattern = groupedAdapter.unit == TimeRange.year ? "yyyy" : "MMM yyyy";
                String formatted = new SimpleDateFormat(pattern, Locale.US).format(date);
                ((TextView) binding.extra).setText(formatted);
            }
        }
        // The header must have inflated; a null view throws here.
        Intrinsics.checkNotNull(headerView);

        // Specs for parent to determine size and position of header view
        int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
        // UNSPECIFIED height lets the header take its natural height instead of being capped by
        // the list.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // Specs for children (headers)
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, recyclerView.getPaddingLeft() + recyclerView.getPaddingRight(), headerView.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, recyclerView.getPaddingTop() + recyclerView.getPaddingBottom(), headerView.getLayoutParams().height);

        headerView.measure(childWidthSpec, childHeightSpec);
        // headerHeight is assigned inside the layout call, so it always matches the bottom edge
        // used below.
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerHeight = headerView.getMeasuredHeight());

        // Scan forward to see if we are near the next header
        View nextChild = null;
        // Because the header is laid out at (0,0), its bottom equals its measured height.
        int headerBottom = headerView.getBottom();
        for (int childIndex = 0, childCount = recyclerView.getChildCount(); childIndex < childCount; childIndex++) {
            View child = recyclerView.getChildAt(childIndex);
            // Picks the first child that straddles the header's bottom edge; with a 48 px header,
            // a child spanning 30 to 90 qualifies.
            if (child.getBottom() > headerBottom && child.getTop() <= headerBottom) {
                nextChild = child;
                break;
            }
        }
        // If no child crosses the header line, no header is drawn on this pass.
        if (nextChild == null) return;
        int nextPos = recyclerView.getChildAdapterPosition(nextChild);
        if (nextPos == -1) return;

        if (((GroupedVideoAdapter) headerSource).isHeaderPosition(nextPos)) {
            // At position 0 the straddling header is the list's first, so no pushed-up copy is
            // drawn.
            if (0 < nextPos) {
                // Next child starts a new header, so pull the current header up.
                // We want the nextChild to cover the top of (and thus hide) the header.
                canvas.save();
                // For example, a next-header top of 30 and a header height of 48 shift the header
                // by -18, so only its lower 30 px show above the next header.
                canvas.translate(0.0f, nextChild.getTop() - headerView.getHeight());
                headerView.draw(canvas);
                canvas.restore();
            }
            // Makes the straddling header row visible again in case an earlier pass hid it below.
            nextChild.setVisibility(View.VISIBLE);
        } else {
            if (((GroupedVideoAdapter) headerSource).isHeaderPosition(firstVisiblePos)) {
                // A first visible row that is itself a header is hidden so that it does not show
                // twice beneath the pinned copy.
                firstChild.setVisibility(View.INVISIBLE);
            }
            canvas.save();
            // Zero offset pins the header to the list's top edge.
            canvas.translate(0.0f, 0.0f);
            headerView.draw(canvas);
            canvas.restore();
        }
    }
}
