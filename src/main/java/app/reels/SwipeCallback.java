/*
 * Touch callback over the reel detail list. Method a returns a row to rest: it hands any saved
 * elevation tag to q0_2.s, clears that tag, sets translation to 0 and sets alpha to 1. Method b
 * returns a nonzero flag value only for clip rows in edit mode.
 */
package app.reels;

import android.view.View;

import androidx.core.view.c1_2;
import androidx.core.view.q0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p0_2;

import com.lanvalio.reels.ReelDetailActivity;


import java.util.WeakHashMap;

import u8.Intrinsics;

public final class SwipeCallback extends p0_2 {
    public final ReelDetailAdapter adapter;
    public final ReelDetailActivity activity;

    public SwipeCallback(ReelDetailAdapter adapter, ReelDetailActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View view = viewHolder.itemView;
        int i = androidx.recyclerview.R.id.item_touch_helper_previous_elevation;
        Object tag = view.getTag(i);
        // The tag is used only when it holds a Float. It is cleared either way, so a later pass
        // starts without a saved value.
        if (tag instanceof Float) {
            Float f = (Float) tag;
            WeakHashMap weakHashMap = c1_2.a;
            q0_2.s(view, f.floatValue());
        }
        view.setTag(i, null);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        viewHolder.itemView.setAlpha(1.0f);
    }

    @Override
    public final int b(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The absolute adapter position selects the view type. Every other row type, and any row
        // outside edit mode, gets 0.
        int d = viewHolder.getAbsoluteAdapterPosition();
        int d2 = adapter.getItemViewType(d);
        ReelDetailAdapter reelDetailAdapter = adapter;
        // Only clip rows can be moved, and only while editing
        return (d2 == reelDetailAdapter.viewTypeClip && reelDetailAdapter.getEditMode()) ? 200723 : 0;
    }
}
