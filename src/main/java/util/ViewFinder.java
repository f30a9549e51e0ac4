package util;

import android.view.View;
import android.view.ViewGroup;

/**
 * View lookups shared by the view bindings.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    /**
     * Finds the view with this id among the descendants of root, not root itself; null when root
     * is no ViewGroup or no child holds the id.
     */
    public static View findChildView(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
