/*
 * Click listener that empties the search field of the SearchableListFragment held as target. It
 * never looks at kind, so every instance does the same thing.
 */
package androidx.appcompat.app;

import android.view.View;

import app.ui2.SearchableListFragment;

/**
 * Kind 2: the clear button of a list's search bar empties the search field; the field's text
 * watcher then shows the unfiltered list.
 */
public final class c_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((SearchableListFragment) this.target).searchField.setText("");
    }
}
