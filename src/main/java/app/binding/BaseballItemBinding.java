/*
 * Holds one column's root and its away and home text views; getRoot returns the LinearLayoutCompat
 * root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one inning column of a score board; the score views build it themselves, so there is
 * no bind.
 */
public final class BaseballItemBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;

    public final TextView awayTextView;

    public final TextView homeTextView;

    /**
     * Both text views share a type, so swapping the away and home arguments compiles but binds
     * them reversed.
     */
    public BaseballItemBinding(LinearLayoutCompat rootView, TextView awayTextView,
            TextView homeTextView) {
        this.rootView = rootView;
        this.awayTextView = awayTextView;
        this.homeTextView = homeTextView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
