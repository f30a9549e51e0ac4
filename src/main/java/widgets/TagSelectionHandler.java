/*
 * Edits the fragment's filter JSON in place when a tag chip changes, then reloads the list. A name
 * that matches a TagColor tag name goes into or out of the "anyTag" array, and "favorites" and
 * "goal" set or drop their flags. Any other name leaves the filters unchanged but still triggers
 * the reload.
 */
package widgets;

import app.bowling.scoreboard.JsonUtils;
import app.core.TagColor;
import app.core.TagSelectionCallback;

import com.lanvalio.FavoritesFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The favourites' tag chips: a chosen tag name joins (or leaves) the "anyTag" list of the
 * fragment's filters, "favorites" and "goal" set the isFavorite and isGoal flags; the list then
 * reloads.
 */
public final class TagSelectionHandler implements TagSelectionCallback {
    public final FavoritesFragment fragment;

    public TagSelectionHandler(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void updateTagFilter(String name, boolean selected) {
        JSONObject filters = this.fragment.filters;
        boolean isTag = false;
        for (TagColor tag : TagColor.values()) {
            // |= keeps scanning all TagColor values, so isTag is true when the call is true for
            // any one of them.
            isTag |= u8.l_2.m(tag.getTagName(), name);
        }
        try {
            if (isTag) {
                List tags = filters.has("anyTag") ? JsonUtils.toList((JSONArray) filters.get("anyTag")) : new ArrayList();
                if (selected) {
                    tags.add(name);
                } else {
                    // remove takes out only the first equal entry, and add does not check for one
                    // already there.
                    tags.remove(name);
                }
                if (tags.size() > 0) {
                    filters.putOpt("anyTag", new JSONArray(tags));
                } else {
                    // An empty list removes the key, so no empty "anyTag" array is left in the
                    // filters.
                    filters.remove("anyTag");
                }
            } else if (name.equals("favorites") || name.equals("goal")) {
                String flag = name.equals("favorites") ? "isFavorite" : "isGoal";
                if (selected) {
                    filters.putOpt(flag, Boolean.TRUE);
                } else {
                    filters.remove(flag);
                }
            }
        } catch (JSONException e) {
            throw new kotlin.NoWhenBranchMatchedException(e);
        }
        this.fragment.load(null);
    }
}
