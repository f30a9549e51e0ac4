/*
 * A fragment that lists one TagItem per tag colour in a RecyclerView through TagAdapter.
 * refreshTags rebuilds the rows from TagItem.allColors with Database.createTagColor.
 * clearSelection unselects every row and hides the keyboard. Both reset selectedPosition to -1 and
 * tell the adapter when it exists. The fragment holds tags and selectedPosition.
 */
package com.lanvalio.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvalio.android.R;

import java.util.ArrayList;

import app.binding.TagListBinding;
import app.core.TagAdapter;
import app.core.TagColor;
import app.core.TagItem;
import app.lifecycle.Database;

/**
 * The preferences screen's tag editor: one row per tag colour, each with its custom name. The
 * selected tags are what the screen saves as customTags.
 */
public final class TagEditorFragment extends Fragment {
    public TagListBinding binding;
    public TagAdapter adapter;
    // The list of TagItem rows; null until the view is created
    public ArrayList tags;
    // Layout position of the row last tapped; -1 when none
    public int selectedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = TagListBinding.bind(inflater.inflate(R.layout.fragment_tag_editor, container, false));
        // Created before refreshTags so that its notifyDataSetChanged call has an adapter to
        // reach.
        this.adapter = new TagAdapter(this);
        this.binding.tagList.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.binding.tagList.setAdapter(this.adapter);
        // The rows are filled before the view is returned, so the first layout already shows them.
        refreshTags();
        return this.binding.getRoot();
    }

    public final TagListBinding viewBinding() {
        return this.binding;
    }

    /**
     * Rebuilds the rows from every tag colour; names come from the login settings' customTags
     * (see TagItem), and no row starts selected.
     */
    public final void refreshTags() {
        ArrayList list = new ArrayList();
        // One row per entry of TagItem.allColors, in that order; requireContext throws if the
        // fragment is not attached.
        for (TagColor tagColor : TagItem.allColors) {
            list.add(Database.createTagColor(tagColor, requireContext()));
        }
        this.tags = list;
        this.selectedPosition = -1;
        // The adapter is null until onCreateView, so a call before then only rebuilds the list.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * A tap outside the list: no row is selected any more and the keyboard goes away.
     */
    public final void clearSelection() {
        if (this.tags != null) {
            for (Object tag : this.tags) {
                ((TagItem) tag).selected = Boolean.FALSE;
            }
        }
        this.selectedPosition = -1;
        if (this.binding != null) {
            // "input_method" is the string behind Context.INPUT_METHOD_SERVICE.
            InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService("input_method");
            // The keyboard is closed using the list's window; flag 0 requests no special hide
            // behaviour.
            inputMethodManager.hideSoftInputFromWindow(this.binding.tagList.getWindowToken(), 0);
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
