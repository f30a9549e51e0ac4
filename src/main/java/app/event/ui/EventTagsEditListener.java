/*
 * Reacts to the tag editor in EventTagsFragment. Tag changes are ignored, and when editing
 * finishes the tag field loses focus and the soft keyboard is hidden.
 */
package app.event.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lanvalio.event.EventTagsFragment;

import java.util.Collection;

import mabbas007.tagsedittext.TagsEditText;

public final class EventTagsEditListener implements TagsEditText.TagsEditListener {
    public final EventTagsFragment fragment;

    public EventTagsEditListener(EventTagsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTagsChanged(Collection collection) {

    }

    @Override
    public final void onEditingFinished() {
        EventTagsFragment fragment = this.fragment;
        fragment.tagsEdit.clearFocus();
        // Needs an attached fragment, since the input method service is fetched through its
        // activity.
        Object inputService = fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        ((InputMethodManager) inputService).hideSoftInputFromWindow(this.fragment.tagsEdit.getWindowToken(), 0);
    }
}
