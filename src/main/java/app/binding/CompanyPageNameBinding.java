/*
 * Holds the company page name cell's views in typed final fields, with the CompanyPageNameCell as
 * the root returned by getRoot; nothing is looked up, checked or changed after construction.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lanvalio.companies.CompanyPageNameCell;

/**
 * Views of the company page name cell; CompanyPageNameCell looks them up itself in
 * onFinishInflate, so there is no bind.
 */
public final class CompanyPageNameBinding implements ViewBinding {
    public final CompanyPageNameCell rootView;

    /**
     * followButton is an ImageButton while its text sits in the separate followText view;
     * membersButton and placesButton are plain Buttons rather than ImageButtons.
     */
    public final ImageButton facebookButton;

    public final ImageButton followButton;

    public final TextView followText;

    public final TextView followersText;

    public final ImageView imageView;

    public final ImageButton instagramButton;

    public final Button membersButton;

    public final TextView nameText;

    public final TextView numberText;

    public final Button placesButton;

    public final ImageButton tiktokButton;

    public final ImageButton twitterButton;

    public final ImageButton webButton;

    /**
     * Parameters follow alphabetical field order; several ImageButtons and TextViews sit side by
     * side, so a swapped pair compiles and binds the wrong view, and nulls are stored as given.
     */
    public CompanyPageNameBinding(CompanyPageNameCell rootView, ImageButton facebookButton,
            ImageButton followButton, TextView followText, TextView followersText,
            ImageView imageView, ImageButton instagramButton, Button membersButton,
            TextView nameText, TextView numberText, Button placesButton, ImageButton tiktokButton,
            ImageButton twitterButton, ImageButton webButton) {
        this.rootView = rootView;
        this.facebookButton = facebookButton;
        this.followButton = followButton;
        this.followText = followText;
        this.followersText = followersText;
        this.imageView = imageView;
        this.instagramButton = instagramButton;
        this.membersButton = membersButton;
        this.nameText = nameText;
        this.numberText = numberText;
        this.placesButton = placesButton;
        this.tiktokButton = tiktokButton;
        this.twitterButton = twitterButton;
        this.webButton = webButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
