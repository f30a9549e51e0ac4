/*
 * Edits one company record. onCreate builds the form, wires its buttons to
 * CompanyEditClickListener by action number and starts watching the Companies node named by the
 * "companyKey" extra. Every watch callback copies the record into the form through refreshViews,
 * and onRemoved closes the screen. The logo and the banner share one PhotoUploader, and
 * pickingLogo decides which bitmap and URL its callbacks fill, so it has to be set before each
 * pick starts. The link dialog edits socialLinks, which refreshLinks turns into visible network
 * buttons.
 */
package com.lanvalio.companies;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.binding.ContentScreenBinding;
import app.binding.ViewStateBinding;
import app.billing.Moment;
import app.billing.MomentListener;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.companies.CompanyEditClickListener;
import app.core.BaseActivity;
import app.core.ImageCallback;
import app.core.PhotoUploader;
import app.event.ui.PinCodeField;
import app.onboarding.LoadCallback;
import app.ui2.DialogClickListener;

import com.lanvalio.android.R;
import com.lanvalio.support.ImageView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import storage.FileDocument;

import util.ViewFinder;

/**
 * The company editor, opened from the company page with the extra "companyKey": name, logo and
 * banner, social links and the default access and camera codes. Save (CompanyEditClickListener
 * action 1, then Completion kind 4) sends the changes and returns them to the company page.
 */
public class CompanyEditActivity extends BaseActivity implements MomentListener, ImageCallback, LoadCallback {
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_VALUE = 0;

    public ContentScreenBinding binding;
    /**
     * The watched company node. It stays null when onCreate returns early, and it is unwatched in
     * onDestroy.
     */
    public Moment company;
    // Network name -> {"url": link}, edited here and returned as "socialNetworks".
    public LinkedHashMap socialLinks;
    // Network name -> label string resource, for the networks offered by "add social networks".
    public final Map socialLabels = new LinkedHashMap();
    public PinCodeField pinCodeField;
    public PinCodeField secondPinCodeField;
    public PhotoUploader photoUploader;
    // Whether the photo being picked is the logo (true) or the banner (false).
    public boolean pickingLogo;
    /**
     * Set once a photo is picked. While it is non-null, refreshViews leaves that image view alone,
     * so a later record update does not replace the new picture with the stored one.
     */
    public Bitmap logoImage;
    public Bitmap bannerImage;
    /**
     * Filled by onSuccess when an upload ends, and reset to null together with the bitmap by
     * onImageCleared.
     */
    public String logoUrl;
    public String bannerUrl;

    /**
     * The insertion order is instagram, twitter, facebook, tiktok, web. editLink looks up its
     * labels here.
     */
    public CompanyEditActivity() {
        socialLabels.put("instagram", Integer.valueOf(R.string.instagram));
        socialLabels.put("twitter", Integer.valueOf(R.string.twitter));
        socialLabels.put("facebook", Integer.valueOf(R.string.facebook));
        socialLabels.put("tiktok", Integer.valueOf(R.string.tiktok));
        socialLabels.put("web", Integer.valueOf(R.string.website));
    }

    public final ContentScreenBinding getBinding() {
        // Before onCreate has set the binding, this passes "binding" to u8.l_2.V0 and returns
        // null.
        ContentScreenBinding contentScreenBinding = this.binding;
        if (contentScreenBinding != null) {
            return contentScreenBinding;
        }
        u8.l_2.V0("binding");
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent; setContentView attaches it below.
        View view = getLayoutInflater().inflate(R.layout.activity_company_edit, null, false);
        // Each binding field gets its view from its position in this argument list, not from its
        // name. For example, refreshViews uses bottomLayout as the name field, progressBar as the
        // logo and progressContainer as the banner.
        this.binding = new ContentScreenBinding((RelativeLayout) view,
                ViewStateBinding.bindPincode(ViewFinder.findChildView(R.id.access_pin, view)),
                (ImageButton) ViewFinder.findChildView(R.id.back_button, view),
                (TextView) ViewFinder.findChildView(R.id.title_view, view),
                (ImageView) ViewFinder.findChildView(R.id.banner_image, view),
                ViewStateBinding.bindPincode(ViewFinder.findChildView(R.id.camera_pin, view)),
                (Button) ViewFinder.findChildView(R.id.save_button, view),
                (Button) ViewFinder.findChildView(R.id.add_link_button, view),
                (ImageButton) ViewFinder.findChildView(R.id.instagram_button, view),
                (ImageButton) ViewFinder.findChildView(R.id.twitter_button, view),
                (ImageButton) ViewFinder.findChildView(R.id.facebook_button, view),
                (ImageButton) ViewFinder.findChildView(R.id.tiktok_button, view),
                (ImageView) ViewFinder.findChildView(R.id.logo_image, view),
                (Toolbar) ViewFinder.findChildView(R.id.toolbar, view),
                (ActionEditText) ViewFinder.findChildView(R.id.name_field, view),
                (CardView) ViewFinder.findChildView(R.id.logo_card, view),
                (ImageButton) ViewFinder.findChildView(R.id.web_button, view),
                (ImageButton) ViewFinder.findChildView(R.id.logo_button, view),
                (ImageButton) ViewFinder.findChildView(R.id.banner_button, view));
        setContentView(getBinding().getRoot());
        ContentScreenBinding views = getBinding();
        // The listener actions: 0 close, 1 save, 2 logo, 3 banner, 4 add a network, 5-8 and 9 edit
        // one network's link.
        views.firstButton.setOnClickListener(new CompanyEditClickListener(this, 0));
        views.actionButton.setOnClickListener(new CompanyEditClickListener(this, 1));
        views.recyclerView.setOnClickListener(new CompanyEditClickListener(this, 2));
        views.footerLayout.setOnClickListener(new CompanyEditClickListener(this, 3));
        views.logoView.setOnClickListener(new CompanyEditClickListener(this, 4));
        views.secondButton.setOnClickListener(new CompanyEditClickListener(this, 5));
        views.thirdButton.setOnClickListener(new CompanyEditClickListener(this, 6));
        views.fourthButton.setOnClickListener(new CompanyEditClickListener(this, 7));
        views.fifthButton.setOnClickListener(new CompanyEditClickListener(this, 8));
        views.iconView.setOnClickListener(new CompanyEditClickListener(this, 9));
        // The first field edits defaultPinCode and the second defaultCameraPinCode, as
        // refreshViews and the two change checks read them.
        this.pinCodeField = new PinCodeField(this, getString(R.string.default_pin_code), getString(R.string.default_pin_code_desc), ((ViewStateBinding) views.headerHolder).asConstraintLayout());
        this.secondPinCodeField = new PinCodeField(this, getString(R.string.default_camera_pin_code), getString(R.string.default_camera_pin_code_desc), ((ViewStateBinding) views.listHolder).asConstraintLayout());
        // Uploads go to "uploads" in the activity's storage. This activity gets both the image
        // callbacks and the upload callbacks.
        this.photoUploader = new PhotoUploader(this, this.storage, "uploads");
        this.photoUploader.resultListener = this;
        this.photoUploader.callback = this;
        Bundle extras = getIntent().getExtras();
        String companyKey = extras != null ? extras.getString("companyKey") : null;
        // Without a key there is nothing to load, so the screen closes. The listeners above are
        // already attached, but company stays null, which getCompanyKey, storedPin and
        // refreshViews all accept.
        if (companyKey == null) {
            Log.e("Lanvalio", "Company edit activity started without a company key");
            finish();
            return;
        }
        this.company = this.database.getNodeRef("Companies/" + companyKey);
        // From here on, the node's loading, updates and removal reach onWaiting, onLoaded,
        // onUpdated and onRemoved.
        this.company.watch(this);
    }

    @Override
    public void onDestroy() {
        // The null check covers a screen that closed in onCreate before any node was watched.
        Moment moment = this.company;
        if (moment != null) {
            moment.unwatch();
        }
        super.onDestroy();
    }

    /**
     * Prefers the key of the company node and falls back to a string "key" field, as the company
     * page does.
     */
    public final String getCompanyKey() {
        Moment moment = this.company;
        if (moment == null) {
            return null;
        }
        if (moment.getKey() != null) {
            return moment.getKey();
        }
        Object field = moment.getField("key");
        return field instanceof String ? (String) field : null;
    }

    /**
     * The company's stored code narrowed to int, or null when it has none.
     */
    public final Integer storedPin(String name) {
        Object value = this.company != null ? this.company.getField(name) : null;
        // A stored 1234L and a stored 1234.0 both give 1234; a missing field or a non-numeric one
        // gives null.
        return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : null;
    }

    public final boolean hasPinChanged() {
        // Negates u8.l_2.m on the stored code and the field's pinCode. Either one may be null,
        // when the record has no code or the field is not yet built.
        return !u8.l_2.m(storedPin("defaultPinCode"), this.pinCodeField != null ? this.pinCodeField.pinCode : null);
    }

    public final boolean hasCameraPinChanged() {
        return !u8.l_2.m(storedPin("defaultCameraPinCode"), this.secondPinCodeField != null ? this.secondPinCodeField.pinCode : null);
    }

    public final boolean isPinCodeEnabled() {
        // False until onCreate has built the field; after that it follows the field's toggle.
        return this.pinCodeField != null && this.pinCodeField.toggle.isChecked();
    }

    public final boolean isSecondPinCodeEnabled() {
        return this.secondPinCodeField != null && this.secondPinCodeField.toggle.isChecked();
    }

    /**
     * Copies the company record into the form: name, logo, banner, codes and links.
     */
    public final void refreshViews() {
        Moment moment = this.company;
        if (moment == null) {
            return;
        }
        // A missing or non-string name clears the field. Since this runs on every record update,
        // unsaved typing is overwritten.
        Object name = moment.getField("name");
        ((ActionEditText) getBinding().bottomLayout).setText(name instanceof String ? (String) name : null);
        Object logo = moment.getField("logoURL");
        // The stored logo is loaded only while no new bitmap was picked. Otherwise a record update
        // would cover the picked photo.
        if (logo instanceof String && this.logoImage == null) {
            com.bumptech.glide.Glide.with(this).load((String) logo).into((android.widget.ImageView) getBinding().progressBar);
        }
        Object banner = moment.getField("bannerURL");
        if (banner instanceof String && this.bannerImage == null) {
            com.bumptech.glide.Glide.with(this).load((String) banner).into((android.widget.ImageView) getBinding().progressContainer);
        }
        this.pinCodeField.setPinCode(storedPin("defaultPinCode"));
        this.secondPinCodeField.setPinCode(storedPin("defaultCameraPinCode"));
        Object networks = moment.getField("socialNetworks");
        // A shallow copy rebuilt on every refresh, so links edited here are replaced whenever the
        // record changes.
        this.socialLinks = networks instanceof Map ? new LinkedHashMap((Map) networks) : new LinkedHashMap();
        refreshLinks();
    }

    /**
     * A network's button shows only when the company has a non-empty link for it.
     */
    public final void refreshLinks() {
        ContentScreenBinding views = getBinding();
        // Parallel arrays: buttons[i] shows the link of networks[i], and these are the same
        // buttons that carry listener actions 5 to 9 in onCreate.
        View[] buttons = {views.secondButton, views.thirdButton, views.fourthButton, views.fifthButton, views.iconView};
        String[] networks = {"instagram", "twitter", "facebook", "tiktok", "web"};
        for (int i = 0; i < networks.length; i++) {
            // A network with no entry, no "url", or a non-string url counts as empty, and its
            // button is hidden.
            buttons[i].setVisibility(linkOf(networks[i]).length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public final String linkOf(String type) {
        Object link = this.socialLinks != null ? this.socialLinks.get(type) : null;
        Object url = link instanceof Map ? ((Map) link).get("url") : null;
        // Returns an empty string instead of null, so refreshLinks can test the length and the
        // dialog can start empty.
        return url instanceof String ? (String) url : "";
    }

    public final void editSocialLink(String type) {
        editLink(type, linkOf(type));
    }

    /**
     * Asks for a network's link, starting from url; OK stores it (DialogClickListener mode 4).
     */
    public final void editLink(String type, String url) {
        EditText input = new EditText(this);
        input.setText(url);
        // type must be one of the five keys in socialLabels; any other key gives null here, and
        // unboxing it throws.
        String label = getString(((Number) this.socialLabels.get(type)).intValue());
        // The title puts the network's label into the social_link string. DialogClickListener gets
        // the input and the network name.
        new SafeAlertDialogBuilder(this).setTitle(getString(R.string.social_link, label)).setView(input)
                .setPositiveButton(R.string.ok, new DialogClickListener(input, 4, this, type))
                .setNegativeButton(R.string.cancel, null).show();
        input.requestFocus();
        // Posted, so b_2 mode 11 runs with this activity and the input after the dialog has been
        // shown.
        input.post(new com.google.android.exoplayer2.video.spherical.b_2(11, this, input));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the uploader, whatever its request code.
        this.photoUploader.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.photoUploader.onRequestPermissionsResult(requestCode, grantResults);
    }

    // The picked photo, shown at once; its upload is already under way.
    @Override
    public final void onImageLoaded(Bitmap bitmap) {
        // pickingLogo has to still hold the value it had when this pick began. The same flag also
        // routes onImageCleared and onSuccess.
        if (this.pickingLogo) {
            this.logoImage = bitmap;
            ((android.widget.ImageView) getBinding().progressBar).setImageBitmap(bitmap);
        } else {
            this.bannerImage = bitmap;
            ((android.widget.ImageView) getBinding().progressContainer).setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onImageCleared() {
        if (this.pickingLogo) {
            this.logoImage = null;
            this.logoUrl = null;
        } else {
            this.bannerImage = null;
            this.bannerUrl = null;
        }
    }

    // The photo upload ended: its URL is what the save hands back.
    @Override
    public final void onSuccess() {
        // The URL is read from the uploader's uploadedFile, so it is the URL of the most recent
        // upload.
        String url = ((FileDocument) this.photoUploader.uploadedFile).getUrl();
        if (this.pickingLogo) {
            this.logoUrl = url;
        } else {
            this.bannerUrl = url;
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        // The exception's string form goes into the error text. The picked image stays on screen.
        new SafeAlertDialogBuilder(this).setTitle(R.string.error)
                .setMessage(getString(R.string.android_error_desc, String.valueOf(exception)))
                .setPositiveButton(R.string.ok, null).show();
    }

    @Override
    public final void onWaiting(Moment moment, Set<String> pending) {
        // Parts that have already arrived are shown while the others are still pending.
        refreshViews();
    }

    @Override
    public final void onLoaded(Moment cached) {
        // Each full load also removes the wait view.
        hideWaitView();
        refreshViews();
    }

    @Override
    public final void onUpdated(Moment cached) {
        refreshViews();
    }

    @Override
    public final void onRemoved(Moment moment) {
        // The company is gone: there is nothing left to edit.
        finish();
    }
}
