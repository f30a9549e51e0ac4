/*
 * Pairs a LinearLayoutCompat with a RecyclerView, both passed in by the caller. getRoot returns
 * the LinearLayoutCompat, so that layout must be the root of the bound view, and layoutVariant
 * does not change this.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListContainerBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound
    public final int layoutVariant;

    public final LinearLayoutCompat toolbarLayout;

    public final RecyclerView recyclerView;

    public ListContainerBinding(LinearLayoutCompat toolbarLayout, RecyclerView recyclerView, int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.toolbarLayout = toolbarLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return toolbarLayout;
    }
}
