/*
 * A feed row for shared highlights: a tap on its thumbnail, not on the whole row, hands the cell
 * to the adapter's onPostClick, and taps are ignored while no adapter is set.
 */
package com.lanvalio.circles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanvalio.android.R;

import app.circles.PostItemView;
import app.ui2.PageAdapter;

/**
 * A feed post sharing an event's highlights; a tap plays them.
 */
public final class PostHighlightCell extends PostItemView implements View.OnClickListener {

    public PostHighlightCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.thumbnail_view).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        PageAdapter pageAdapter = this.adapter;
        if (pageAdapter != null) {
            pageAdapter.onPostClick(this);
        }
    }
}
