/*
 * Gives the login screen typed access to its pager and wait view. inflate builds the layout
 * detached and calls bind, which checks pager first and then waitView. The first ID not found is
 * turned into its resource name for the NullPointerException. Only when both exist is the root
 * cast to FrameLayout, so a layout with a different root type fails with ClassCastException after
 * the lookups.
 */
package com.lanvalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.lanvalio.android.R;

import util.ViewFinder;

/** Binds the login screen (R.layout.activity_login): the page pager over the wait view. */
public final class ActivityLoginBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final ViewPager pager;

    public final View waitView;

    public ActivityLoginBinding(FrameLayout rootView, ViewPager pager, View waitView) {
        this.rootView = rootView;
        this.pager = pager;
        this.waitView = waitView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // Detached inflation: the returned root is not yet in any window.
        return bind(inflater.inflate(R.layout.activity_login, null, false));
    }

    public static ActivityLoginBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.pager;
            ViewPager pager = (ViewPager) ViewFinder.findChildView(id, rootView);
            if (pager == null) {
                break missingId;
            }

            id = R.id.waitView;
            // Fetched as a plain View, so any widget carrying this ID satisfies the check.
            View waitView = ViewFinder.findChildView(id, rootView);
            if (waitView == null) {
                break missingId;
            }

            return new ActivityLoginBinding((FrameLayout) rootView, pager, waitView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
