/*
 * RecyclerView item touch listener that claims every touch whose y lies within the host
 * decoration's header height. Those touches do not reach the items drawn beneath the header.
 */
package app.core;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public final StickyDateHeaderDecoration host;

    public RecyclerTouchListener(StickyDateHeaderDecoration host) {
        this.host = host;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
        // Do nothing
    }

    /** Intercepts touches that land on the header area. */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Example: with headerHeight 48, a touch at y 48 is intercepted and a touch at y 49 goes
        // to the items.
        if(motionEvent.getY() <= host.headerHeight){
            return true;
        }
        return false;
    }

    /**
     * Intercepted touches end up here and are consumed with no action.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }
}
