/*
 * Shows a company header: logo, name, follower count, follow state and one button per social
 * network. onFinishInflate must run first, because it finds every child view, stores them in the
 * binding and attaches click listeners. Only after that can setCompany, setFollowing and
 * setSocialNetworks be called, since each reads views through getBinding, which throws while the
 * binding is unset. setCompany keeps the company, and the social-network helpers read that stored
 * company to decide which buttons show and which URL opens. openSocialNetwork turns a network's
 * stored URL into a VIEW intent.
 */
package com.lanvalio.companies;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.lanvalio.android.R;
import com.lanvalio.support.ImageView;

import app.binding.CompanyPageNameBinding;

import app.companies.CompanyPageLinkClickListener;

import util.ViewFinder;

import j9.MapUtils;

import java.util.HashMap;
import java.util.Map;

import app.billing.AppState;
import app.billing.Moment;

public final class CompanyPageNameCell extends RelativeLayout {
    
    /**
     * Assigned only from onFinishInflate, after every required child view was found; other code
     * reads it through getBinding so an unset binding fails loudly rather than with a null view.
     */
    public CompanyPageNameBinding binding;
    /**
     * Stays null until setCompany receives a non-null company; while null, getSocialNetworks
     * returns null and every URL lookup yields "".
     */
    public Moment company;
    /**
     * Mirrored in the follow button's icon and label by setFollowing, which is the only method
     * that assigns it here.
     */
    public boolean following;

    public CompanyPageNameCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the company's "socialNetworks" field only when it is a Map; a missing company, a
     * missing field or any other type gives null.
     */
    private final Map<String, Object> getSocialNetworks() {
        Map map = null;
        Object value = this.company != null ? this.company.getField("socialNetworks") : null;
        return value instanceof Map ? (Map) value : map;
    }

    /**
     * A non-null map argument is used as is; null falls back to the company's own map. The result
     * is never null: a missing key, a non-map entry or an absent "url" all give "", which callers
     * test by length. For example, with {"web": {"url": "x"}}, "web" gives "x" and "tiktok" gives
     * "".
     */
    public final String getSocialNetworkUrl(final String socialNetwork, Map socialNetworks) {
        Map networks = socialNetworks != null ? socialNetworks : this.getSocialNetworks();
        if (networks != null && networks.containsKey(socialNetwork)) {
            // When the caller passed null, the company map is read again so that the value lookup
            // uses the same map whose key was just checked.
            if (socialNetworks == null) {
                socialNetworks = this.getSocialNetworks();
            }
            Object value = socialNetworks != null ? MapUtils.getValue(socialNetwork, socialNetworks) : null;
            Map socialNetwork1 = value instanceof Map ? (Map) value : null;
            if (socialNetwork1 != null) {
                // The cast assumes a string; a "url" stored as another type throws
                // ClassCastException here rather than returning "".
                String url = (String) socialNetwork1.get("url");
                if (url != null) {
                    return url;
                }
            }
        }

        return "";
    }

    /**
     * Always reads the company's own networks; an empty URL means the tap does nothing.
     */
    public final void openSocialNetwork(String socialNetwork) {
        String url = this.getSocialNetworkUrl(socialNetwork, null);
        if (url.length() == 0) {
            return;
        }

        // Any exception from parsing or starting the activity, such as no app handling the URL, is
        // swallowed, so a bad link just does nothing.
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            this.getContext().startActivity(intent);
        } catch (Exception exception) {
        }
    }

    /**
     * Throws IllegalStateException when called before onFinishInflate has bound the views.
     */
    public final CompanyPageNameBinding getBinding() {
        CompanyPageNameBinding binding = this.binding;
        if (binding == null) {
            throw new IllegalStateException("lateinit property binding has not been initialized");
        }
        return binding;
    }

    public final Moment getCompany() {
        return this.company;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Look up every child view; the id of the first missing one is reported.
        int id = R.id.buttonLayout;
        if ((LinearLayoutCompat) ViewFinder.findChildView(R.id.buttonLayout, this) != null) {
            id = R.id.facebookButton;
            ImageButton facebookButton = (ImageButton) ViewFinder.findChildView(R.id.facebookButton, this);
            if (facebookButton != null) {
                id = R.id.follow_button;
                ImageButton followButton = (ImageButton) ViewFinder.findChildView(R.id.follow_button, this);
                if (followButton != null) {
                    id = R.id.follow_text;
                    TextView followText = (TextView) ViewFinder.findChildView(R.id.follow_text, this);
                    if (followText != null) {
                        id = R.id.followers_text;
                        TextView followersText = (TextView) ViewFinder.findChildView(R.id.followers_text, this);
                        if (followersText != null) {
                            id = R.id.imageView;
                            ImageView imageView = (ImageView) ViewFinder.findChildView(R.id.imageView, this);
                            if (imageView != null) {
                                id = R.id.instagramButton;
                                ImageButton instagramButton = (ImageButton) ViewFinder.findChildView(R.id.instagramButton, this);
                                if (instagramButton != null) {
                                    id = R.id.membersButton;
                                    Button membersButton = (Button) ViewFinder.findChildView(R.id.membersButton, this);
                                    if (membersButton != null) {
                                        id = R.id.name_text;
                                        TextView nameText = (TextView) ViewFinder.findChildView(R.id.name_text, this);
                                        if (nameText != null) {
                                            id = R.id.number_text;
                                            TextView numberText = (TextView) ViewFinder.findChildView(R.id.number_text, this);
                                            if (numberText != null) {
                                                id = R.id.placesButton;
                                                Button placesButton = (Button) ViewFinder.findChildView(R.id.placesButton, this);
                                                if (placesButton != null) {
                                                    id = R.id.shadowView;
                                                    if ((CardView) ViewFinder.findChildView(R.id.shadowView, this) != null) {
                                                        id = R.id.tiktokButton;
                                                        ImageButton tiktokButton = (ImageButton) ViewFinder.findChildView(R.id.tiktokButton, this);
                                                        if (tiktokButton != null) {
                                                            id = R.id.twitterButton;
                                                            ImageButton twitterButton = (ImageButton) ViewFinder.findChildView(R.id.twitterButton, this);
                                                            if (twitterButton != null) {
                                                                id = R.id.webButton;
                                                                ImageButton webButton = (ImageButton) ViewFinder.findChildView(R.id.webButton, this);
                                                                if (webButton != null) {
                                                                    // Reached only when every lookup above returned a
                                                                    // view; any null falls through to the exception at
                                                                    // the end instead.
                                                                    this.setBinding(new CompanyPageNameBinding(this, facebookButton, followButton, followText,
                                                                            followersText, imageView, instagramButton, membersButton, nameText,
                                                                            numberText, placesButton, tiktokButton, twitterButton, webButton));

                                                                    // The name field is set up as multi-line text with a
                                                                    // Done action, wrapping instead of scrolling
                                                                    // sideways, and capped at three lines.
                                                                    this.getBinding().nameText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                                                    this.getBinding().nameText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                                                                    this.getBinding().nameText.setHorizontallyScrolling(false);
                                                                    this.getBinding().nameText.setMaxLines(3);
                                                                    // Button captions come from string resources, so
                                                                    // they follow the device locale.
                                                                    this.getBinding().membersButton.setText(this.getResources().getString(R.string.managers));
                                                                    this.getBinding().placesButton.setText(this.getResources().getString(R.string.places));

                                                                    // Each button gets its own listener holding this
                                                                    // cell and a distinct index from 0 to 5; the
                                                                    // listener uses the index to choose its action.
                                                                    this.getBinding().instagramButton.setOnClickListener(new CompanyPageLinkClickListener(this, 0));
                                                                    this.getBinding().twitterButton.setOnClickListener(new CompanyPageLinkClickListener(this, 1));
                                                                    this.getBinding().facebookButton.setOnClickListener(new CompanyPageLinkClickListener(this, 2));
                                                                    this.getBinding().tiktokButton.setOnClickListener(new CompanyPageLinkClickListener(this, 3));
                                                                    this.getBinding().webButton.setOnClickListener(new CompanyPageLinkClickListener(this, 4));
                                                                    this.getBinding().followButton.setOnClickListener(new CompanyPageLinkClickListener(this, 5));
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds the id of that first missing
        // view, which is resolved to its resource name for the message.
        String resourceName = this.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void setBinding(CompanyPageNameBinding binding) {
        this.binding = binding;
    }

    /**
     * A null company is ignored, leaving the previous company and all views unchanged. Requires
     * the binding from onFinishInflate.
     */
    public final void setCompany(final Moment company) {
        if (company == null) {
            return;
        }
        this.company = company;
        Object value = company.getField("logoURL");
        String logoUrl = value instanceof String ? (String) value : null;
        // Logo source order: the "logoURL" string, or else the "url" string inside the
        // "watermarkSponsorImage" map. If neither exists, logoUrl stays null.
        if (logoUrl == null) {
            value = this.company != null ? this.company.getField("watermarkSponsorImage") : null;
            Map watermarkSponsorImage = value instanceof Map ? (Map) value : null;
            value = watermarkSponsorImage != null ? watermarkSponsorImage.get("url") : null;
            logoUrl = value instanceof String ? (String) value : null;
        }

        // The image currently shown stays as the placeholder while loading, and a failed load
        // shows the company_placeholder drawable.
        Glide.with(this.getContext()).load(logoUrl).placeholder(this.getBinding().imageView.getDrawable()).error(Glide.with(this.getContext()).load(R.drawable.company_placeholder)).into(this.getBinding().imageView);
        this.getBinding().nameText.setText(this.company != null && ((value = this.company.getField("name")) instanceof String) ? (String) value : "");
        value = this.company != null ? this.company.getField("followersCount") : null;
        // Only a Long value counts; a missing field or any other numeric type shows 0. A count of
        // 1 shows "1" with the singular plural form, and the int cast affects only the choice of
        // plural form.
        long followerCount = value instanceof Long ? (Long) value : 0L;
        this.getBinding().numberText.setText(String.valueOf(followerCount));
        this.getBinding().followersText.setText(this.getResources().getQuantityString(R.plurals.followers_count, (int) followerCount));

        // All four follow-related views are hidden or shown together from the same
        // isFollowDisabled check.
        this.getBinding().numberText.setVisibility(this.company.isFollowDisabled() ? View.GONE : View.VISIBLE);
        this.getBinding().followersText.setVisibility(this.company.isFollowDisabled() ? View.GONE : View.VISIBLE);
        this.getBinding().followButton.setVisibility(this.company.isFollowDisabled() ? View.GONE : View.VISIBLE);
        this.getBinding().followText.setVisibility(this.company.isFollowDisabled() ? View.GONE : View.VISIBLE);

        // Following is true only when the user's "followedCompanies" map has this company's key; a
        // missing or non-map value counts as not following.
        value = AppState.getLoginManager().getUserData().get("followedCompanies");
        Map followedCompanies = value instanceof Map ? (Map) value : null;
        Map followed = followedCompanies == null ? new HashMap<>() : followedCompanies;
        this.setFollowing(followed.containsKey(this.company.getKey()));
        // Button visibility is recomputed from the new company's networks, so buttons from a
        // previous company do not stay visible.
        this.setSocialNetworks(this.getSocialNetworks());
    }

    /**
     * Updates the field and both the icon and the label; calling it before the binding exists
     * throws.
     */
    public final void setFollowing(final boolean value) {
        this.following = value;
        this.getBinding().followButton.setImageResource(this.following ? R.drawable.icon_following : R.drawable.icon_follow);
        this.getBinding().followText.setText(this.following ? R.string.following : R.string.follow);
    }

    /**
     * Each of the five buttons is visible only when its network yields a non-empty URL. A null map
     * falls back to the company's own networks through getSocialNetworkUrl.
     */
    public final void setSocialNetworks(final Map<String, ? extends Object> networks) {
        boolean socialNetwork = this.getSocialNetworkUrl("instagram", networks).length() > 0;
        this.getBinding().instagramButton.setVisibility(socialNetwork ? View.VISIBLE : View.GONE);

        socialNetwork = this.getSocialNetworkUrl("twitter", networks).length() > 0;
        this.getBinding().twitterButton.setVisibility(socialNetwork ? View.VISIBLE : View.GONE);

        socialNetwork = this.getSocialNetworkUrl("facebook", networks).length() > 0;
        this.getBinding().facebookButton.setVisibility(socialNetwork ? View.VISIBLE : View.GONE);

        socialNetwork = this.getSocialNetworkUrl("tiktok", networks).length() > 0;
        this.getBinding().tiktokButton.setVisibility(socialNetwork ? View.VISIBLE : View.GONE);

        socialNetwork = this.getSocialNetworkUrl("web", networks).length() > 0;
        ImageButton webButton = this.getBinding().webButton;
        webButton.setVisibility(socialNetwork ? ImageButton.VISIBLE : ImageButton.GONE);
    }
}
