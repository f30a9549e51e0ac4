package androidx.appcompat.app;

import android.view.View;

import app.ui2.SearchableListFragment;

/**
 * Click listener of a list's filter bar. Kind 2, the only kind in use, is the clear button of a
 * SearchableListFragment: emptying the search field lets its text watcher drop the query and
 * refresh the list.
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
        ((SearchableListFragment) target).searchField.setText("");
    }
}
