/*
 * Binds a layout whose root holds a tag RecyclerView. bind requires that list and throws when it
 * is absent. Both rootView and container end up as the very same root view.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;

import util.ViewFinder;

/**
 * A list of tags, for the tag editor and the tag selector; container is the layout's root.
 */
public final class TagListBinding implements ViewBinding {
    public final View rootView;

    public final View container;

    public final RecyclerView tagList;

    public TagListBinding(View rootView, RecyclerView tagList) {
        this.rootView = rootView;
        // container is not a separate lookup: it always equals rootView.
        this.container = rootView;
        this.tagList = tagList;
    }

    public static TagListBinding bind(View rootView) {
        RecyclerView tagList = (RecyclerView) ViewFinder.findChildView(R.id.tagList, rootView);
        if (tagList == null) {
            // The id's resource name is looked up only on this failure path, so a present list
            // costs no resource query.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tagList)));
        }
        return new TagListBinding(rootView, tagList);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
