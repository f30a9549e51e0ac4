// Stand-in for androidx.recyclerview.widget.ItemTouchHelper.Callback under its minified name: a = clearView, b = getMovementFlags.
package androidx.recyclerview.widget;

public abstract class p0_2 extends ItemTouchHelper.Callback {
    public void a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    public abstract int b(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        a(recyclerView, viewHolder);
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return b(recyclerView, viewHolder);
    }

    // The callers define no move or swipe handling of their own: a row is not moved, a swipe changes nothing.
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
