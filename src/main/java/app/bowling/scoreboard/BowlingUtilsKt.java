/*
 * Static helpers for the scoreboard screens: unit conversion, string formatting with the display
 * name, JPEG-to-Base64 encoding, time formatting, calendar-day comparison and a search for the
 * child to treat as current. The helpers share no state and can be called in any order; each uses
 * only its arguments and system or context resources.
 */
package app.bowling.scoreboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

import org.joda.time.LocalDate;

import u8.l_2;

public abstract class BowlingUtilsKt {
    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, applied with the system display metrics, so 16 at
     * density 2.0 gives 32.0 px whatever context the caller has.
     */
    public static final float dpToPx(Number number) {
        l_2.y(number, "<this>");
        return TypedValue.applyDimension(1, number.floatValue(), Resources.getSystem().getDisplayMetrics());
    }

    /**
     * The string at resId must take one format argument, which receives the display_name string.
     */
    public static final String formatWithDisplayName(Resources resources, int resId) {
        l_2.y(resources, "<this>");
        String displayName = resources.getString(R.string.display_name);
        l_2.x(displayName, "getString(...)");
        String text = resources.getString(resId, displayName);
        l_2.x(text, "getString(...)");
        return text;
    }

    public static final String toBase64Jpeg(Bitmap bitmap) {
        l_2.y(bitmap, "<this>");
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting. Flag 2 is Base64.NO_WRAP, so the result is one
        // line with no newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, buffer);
        byte[] bytes = buffer.toByteArray();
        l_2.x(bytes, "toByteArray(...)");
        String encoded = Base64.encodeToString(bytes, 2);
        l_2.x(encoded, "encodeToString(...)");
        return encoded;
    }

    /**
     * Uses HH:mm when the device is set to 24-hour time and h:mm a otherwise, in the default
     * locale; a new formatter is built on each call.
     */
    public static final String formatTime(Date date, Context context) {
        Locale defaultLocale = Locale.getDefault();
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        String formatted = (new SimpleDateFormat(pattern, defaultLocale)).format(date);
        l_2.x(formatted, "format(...)");
        return formatted;
    }

    /**
     * Both dates become Joda LocalDate values in the default time zone, so the time of day is
     * dropped before the comparison.
     */
    public static final boolean isSameDay(Date date, Date other) {
        l_2.y(date, "<this>");
        LocalDate day = new LocalDate(date);
        return l_2.m(day, new LocalDate(other));
    }

    /**
     * Picks the topmost mostly visible child matching the predicate, or the lowest one
     * once the last item of the list is at least half visible.
     */
    public static final View findTopmostFullyVisibleChild(ViewGroup group, Function1 predicate) {
        l_2.y(group, "<this>");
        // The first pass keeps every child the predicate accepts, in child order; this list is
        // used again later to find the lowest candidate.
        ArrayList visible = new ArrayList();
        int childCount = group.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = group.getChildAt(index);
            l_2.x(child, "getChildAt(...)");
            if ((Boolean) predicate.invoke(child)) {
                visible.add(child);
            }
        }

        // Children with more than 95% of their height inside the group
        ArrayList fullyVisible = new ArrayList();
        // Visible height runs from 0 at the top to the group height minus bottom padding at the
        // bottom. In a 1000 px group, a child with top -30 and bottom 570 keeps 570 of 600 px,
        // exactly 0.95, and is dropped. A zero-height child always fails as well.
        Iterator iterator = visible.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            View it = (View) element;
            int visibleTop = Math.max(it.getTop(), 0);
            int visibleBottom = Math.min(it.getBottom(), group.getHeight() - group.getPaddingBottom());
            if ((double) (visibleBottom - visibleTop) / it.getHeight() > 0.95) {
                fullyVisible.add(element);
            }
        }

        // topMost is the fully visible child with the smallest top; when tops are equal, the first
        // in child order wins.
        View topMost = null;
        Iterator topIterator = fullyVisible.iterator();
        if (topIterator.hasNext()) {
            Object best = topIterator.next();
            int bestTop = ((View) best).getTop();
            while (topIterator.hasNext()) {
                Object next = topIterator.next();
                int top = ((View) next).getTop();
                if (bestTop > top) {
                    best = next;
                    bestTop = top;
                }
            }
            topMost = (View) best;
        }
        if (topMost == null) {
            return null;
        }

        // bottomMost is the fully visible child with the largest top; it cannot be null here,
        // since fullyVisible holds at least topMost.
        View bottomMost = null;
        Iterator bottomIterator = fullyVisible.iterator();
        if (bottomIterator.hasNext()) {
            Object best = bottomIterator.next();
            int bestTop = ((View) best).getTop();
            while (bottomIterator.hasNext()) {
                Object next = bottomIterator.next();
                int top = ((View) next).getTop();
                if (bestTop < top) {
                    best = next;
                    bestTop = top;
                }
            }
            bottomMost = (View) best;
        }
        if (bottomMost == null) {
            return topMost;
        }

        // The candidate is the lowest of all accepted children, fully visible or not, and is used
        // to tell whether the adapter's final item is in view.
        View candidate = null;
        Iterator candidateIterator = visible.iterator();
        if (candidateIterator.hasNext()) {
            Object best = candidateIterator.next();
            int bestTop = ((View) best).getTop();
            while (candidateIterator.hasNext()) {
                Object next = candidateIterator.next();
                int top = ((View) next).getTop();
                if (bestTop < top) {
                    best = next;
                    bestTop = top;
                }
            }
            candidate = (View) best;
        }
        if (candidate == null) {
            return topMost;
        }

        double visibleFraction = (double) (Math.min(candidate.getBottom(), group.getHeight() - group.getPaddingBottom())
                - Math.max(candidate.getTop(), 0)) / candidate.getHeight();
        if (group instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) group;
            RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(candidate);
            if (holder == null) {
                return topMost;
            }
            int adapterPosition = holder.getAdapterPosition();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            l_2.v(adapter);
            // Unless the candidate is the adapter's last item, the topmost child is kept. At the
            // end of the list, bottomMost is chosen once the candidate is at least half visible.
            if (adapterPosition < adapter.getItemCount() - 1) {
                return topMost;
            }
            return !(visibleFraction < 0.5) ? bottomMost : topMost;
        }

        if (group instanceof ListView) {
            // ListView children must carry their adapter position as an Integer tag; without one,
            // the topmost child is returned.
            Object tag = candidate.getTag();
            Integer position = tag instanceof Integer ? (Integer) tag : null;
            if (position != null) {
                int itemPosition = position;
                Adapter adapter = ((ListView) group).getAdapter();
                l_2.v(adapter);
                if (itemPosition < adapter.getCount() - 1) {
                    return topMost;
                }
                if (!(visibleFraction < 0.5)) {
                    topMost = bottomMost;
                }
            }
        }

        return topMost;
    }
}
