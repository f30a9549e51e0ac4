/*
 * Shows the colour tags in a horizontal list of tagItems, which TagSelectorAdapter draws for this
 * view. reloadTags rebuilds the list from the cached user's customTags, and after every change to
 * the items the adapter is told to redraw. getTags and setTags only walk the items currently
 * offered, so they mean something only after a reload. A selection read with getTags can be
 * restored with setTags after the next reload, because both key each tag by its slug name.
 */
package com.lanvalio.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvalio.android.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.billing.AppState;
import app.binding.TagListBinding;
import app.core.TagColor;
import app.core.TagItem;
import app.core.TagSelectionCallback;
import app.core.TagSelectorAdapter;
import app.lifecycle.Database;

/**
 * A row of colour tags to pick from. selectionsRemaining is how many more tags may be picked
 * (-1: no limit); the callback hears of every pick.
 */
public final class TagSelectorView extends FrameLayout {
    /**
     * Raw list whose elements getTags and setTags cast to TagItem, so only TagItems may be added
     * to it.
     */
    public final ArrayList tagItems = new ArrayList();
    public final TagListBinding binding;
    private int selectionsRemaining = -1;
    private TagSelectionCallback tagSelectionCallback;

    public TagSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with attachToRoot false and then added with addView, so its root
        // becomes this FrameLayout's only child.
        this.binding = TagListBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_tag_selector, this, false));
        addView(this.binding.getRoot());
        // The list scrolls horizontally and is not reversed, so tags run in list order from the
        // left.
        this.binding.tagList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        this.binding.tagList.setAdapter(new TagSelectorAdapter(this));
    }

    public final TagListBinding getBinding() {
        return this.binding;
    }

    public final int getSelectionsRemaining() {
        return this.selectionsRemaining;
    }

    public final void setSelectionsRemaining(int selectionsRemaining) {
        this.selectionsRemaining = selectionsRemaining;
    }

    public final TagSelectionCallback getTagSelectionCallback() {
        return this.tagSelectionCallback;
    }

    public final void setTagSelectionCallback(TagSelectionCallback tagSelectionCallback) {
        this.tagSelectionCallback = tagSelectionCallback;
    }

    /**
     * Offers the colours named in the user's customTags, or red, green and blue when there is no
     * customTags map.
     */
    public final void reloadTags() {
        // Clearing first makes a second call replace the items instead of appending to them, but
        // any selection is lost with the old items and must be set again with setTags.
        this.tagItems.clear();
        Object customTagsValue = AppState.getLoginManager().getCachedUser().get("customTags");
        // Red, green and blue are used only when customTags is missing or is not a map; a present
        // but empty map offers no tags at all.
        if (customTagsValue instanceof Map) {
            for (TagColor tagColor : TagItem.allColors) {
                // Only presence counts, so a colour is offered when its tag name maps to any
                // non-null value, even false. The items keep the order of allColors.
                if (((Map) customTagsValue).get(tagColor.getTagName()) != null) {
                    this.tagItems.add(Database.createTagColor(tagColor, getContext()));
                }
            }
        } else {
            for (TagColor tagColor : TagItem.defaultColors) {
                this.tagItems.add(Database.createTagColor(tagColor, getContext()));
            }
        }
        this.binding.tagList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Every offered tag, by its slug name, with whether it is selected.
     */
    public final Map<String, Boolean> getTags() {
        Map<String, Boolean> tags = new LinkedHashMap<>();
        for (Object item : this.tagItems) {
            TagItem tag = (TagItem) item;
            // A null selected counts as false, so every offered tag appears in the map.
            // LinkedHashMap keeps the list's order.
            tags.put(tag.slugName(), Boolean.TRUE.equals(tag.selected));
        }
        return tags;
    }

    /**
     * Selects the offered tags whose slug name maps to true.
     */
    public final void setTags(Map map) {
        for (Object item : this.tagItems) {
            TagItem tag = (TagItem) item;
            // Every item is overwritten: a tag absent from the map, or a null map, clears the
            // selection, and keys that name no offered tag are ignored.
            tag.selected = map != null && Boolean.TRUE.equals(map.get(tag.slugName()));
        }
        this.binding.tagList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Recomputes the container's outline (the card's corners and shadow) after its elevation was
     * changed.
     */
    public final void updateCardRadius() {
        this.binding.container.invalidateOutline();
    }
}
