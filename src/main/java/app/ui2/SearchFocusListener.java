/*
 * Tracks the search field's focus for a searchable list. Gaining focus hides the main activity's
 * bottom bar and marks the fragment as filtering; losing it hides the keyboard, clears the flag
 * and, if the field is empty, brings the bar back.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanvalio.MainActivity;

public final class SearchFocusListener implements View.OnFocusChangeListener {

    public final SearchableListFragment fragment;

    public SearchFocusListener(SearchableListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The bottom bar is only touched when the host is a MainActivity.
            if (fragment.getActivity() instanceof MainActivity) {
                ((MainActivity) fragment.getActivity()).hideBottomBar();
            }
            fragment.filtering = true;
        } else {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.searchField.getWindowToken(), 0);
            fragment.filtering = false;
            if (fragment.searchField.getText().toString().length() == 0) {
                if (fragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) fragment.getActivity()).showBottomBar();
                }
                // Posted to the list container, so it runs after this focus change has been
                // handled.
                fragment.container.post(new com.google.android.exoplayer2.source.smoothstreaming.a_2(fragment, 10));
            }
        }
    }
}
