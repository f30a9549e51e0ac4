/*
 * Hosts a TagsEditText for an event's tags. onCreateView inflates the layout, attaches an
 * EventTagsEditListener bound to this fragment, and styles the tag chips with close icon,
 * background and padding resources.
 */
package com.lanvalio.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanvalio.android.R;

import app.event.ui.EventTagsEditListener;

import mabbas007.tagsedittext.TagsEditText;

public class EventTagsFragment extends Fragment {

    public View rootView;

    /**
     * Set only in onCreateView, so it is null until the view exists.
     */
    public TagsEditText tagsEdit;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_event_tags, container, false);

        tagsEdit = rootView.findViewById(R.id.tags_edit);
        tagsEdit.setTagsListener(new EventTagsEditListener(this));

        tagsEdit.setCloseDrawableLeft(R.drawable.tag_close);
        tagsEdit.setTagsBackground(R.drawable.tag_background);
        tagsEdit.setCloseDrawablePadding(R.dimen.tagsClosePadding);

        return rootView;
    }
}
