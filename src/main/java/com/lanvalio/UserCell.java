/*
 * A ConstraintLayout row that shows the signed-in user's name, email and avatar, with an edit
 * label and two colour styles. bindUser takes the name and avatar from the login manager's cached
 * user first, then from its userJson, then from the session email, and passes the avatar to
 * setPhotoURL. setPhotoURL loads http URLs through Glide and resolves gs: URLs to a storage key
 * looked up in dataStorage; anything else gets an outline profile icon. The three service fields
 * are read from AppState when the view is built.
 */
package com.lanvalio;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.c_2;

import app.session.Session;

import collections.CollectionUtils;
import collections.EmptyLists;

import com.bumptech.glide.Glide;
import com.lanvalio.android.R;
import com.lanvalio.support.CircleImageView;

import androidx.core.content.ContextCompat;

import app.core.AuthController;

import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.DatabaseAuth;
import app.billing.ProductLookup;

import storage.FileDocument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONObject;

import requests.ImageRequestOptions;

import kotlin.text.StringsKt;
import p9.StringUtils;

import app.ui2.Action;
import app.ui2.ImageLoadCallback;

public final class UserCell extends ConstraintLayout {
    public static final int $stable = 0;

    public final DatabaseAuth databaseAuth = AppState.getDatabaseAuth();
    public final AuthController loginManager = AppState.getLoginManager();
    public final ProductLookup dataStorage = AppState.getDataStorage();

    public Action listener;
    public TextView editButton;

    public UserCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bindUser() {
        JSONObject userJson = loginManager.userJson;

        // The cast requires AppState's databaseAuth to be an AuthManager, which is what the
        // application class stores.
        Session session = ((AuthManager) databaseAuth).getCurrentSession();
        String ea = session != null ? session.getEmail() : null;
        // With no session or no email, the email line shows a single space, and that space is also
        // the last fallback for the name.
        if (ea == null) ea = " ";

        Object cached = loginManager.getCachedUser().get("name");
        String nameCached = cached instanceof String ? (String) cached : null;

        // The name comes from a non-empty cached name, then userJson's name, then its email, then
        // the session email. For example, an empty cached name and a userJson holding only an
        // email give that email.
        String name = nameCached != null && nameCached.length() > 0 ? nameCached :
                (userJson != null ? userJson.optString("name", userJson.optString("email", ea)) : ea);

        ((TextView) findViewById(R.id.name)).setText(name);
        ((TextView) findViewById(R.id.email)).setText(ea);

        // A cached avatarURL is used only if it is a String. Otherwise optString returns an empty
        // string when the key is absent, which matches neither http nor gs: and so shows the
        // placeholder icon.
        Object cachedUrl = loginManager.getCachedUser().get("avatarURL");
        String photoUrl;
        if (cachedUrl instanceof String) {
            photoUrl = ( String) cachedUrl;
        } else {
            photoUrl = userJson != null ? userJson.optString("avatarURL") : null;
        }

        setPhotoURL(photoUrl);
    }

    public final ProductLookup getDataStorage() {
        return dataStorage;
    }

    public final DatabaseAuth getDatabaseAuth() {
        return databaseAuth;
    }

    public final TextView getEditButton() {
        return editButton;
    }

    public final Action getListener() {
        return listener;
    }

    public final AuthController getLoginManager() {
        return loginManager;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        ((TextView) findViewById(R.id.edit)).setOnClickListener(new c_2(this, 11));

        // The 3 dp shadow is converted to pixels and truncated; for example, density 1.5 gives
        // 4.5, which becomes 4 px.
        float scale = getResources().getDisplayMetrics().density;
        int px = (int) (3 * scale);
        CircleImageView photoView = findViewById(R.id.photo_view);
        photoView.setShadow(px);
    }

    public final void setEditButton(TextView editButton) {
        this.editButton = editButton;
    }

    public final void setListener(Action listener) {
        this.listener = listener;
    }

    public final void setPhotoURL(String photoURL) {
        Object photoView = (CircleImageView) findViewById(R.id.photo_view);

        // A null URL, a gs: URL with no path or no stored product, and any other scheme all show
        // the outline profile icon.
        if (photoURL == null) {
            ((CircleImageView) photoView).setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_profile_outline));
            return;
        }

        if (StringUtils.startsWith(photoURL, "http")) {
            Glide.with(this).load(photoURL).apply(ImageRequestOptions.createDefault()).into((CircleImageView) photoView);
            return;
        }

        if (StringUtils.startsWith(photoURL, "gs:")) {
            // Splitting keeps trailing empty entries; they are dropped before the parts are used.
            List schemeSplit = StringsKt.split(photoURL, new String[] {"//"}, false, 0);
            List schemeParts = EmptyLists.EMPTY;
            // The loop walks back to the last non-empty entry. After previous() returns index i,
            // nextIndex() is i, so take keeps i + 1 entries. If every entry is empty, the list
            // stays EMPTY.
            ListIterator schemeIterator = schemeSplit.listIterator(schemeSplit.size());
            while (schemeIterator.hasPrevious()) {
                if (((String) schemeIterator.previous()).length() != 0) {
                    schemeParts = CollectionUtils.take(schemeSplit, schemeIterator.nextIndex() + 1);
                    break;
                }
            }
            String[] parts = (String[]) ((Collection) schemeParts).toArray(new String[0]);
            if (parts.length <= 1) {
                ((CircleImageView) photoView).setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_profile_outline));
                return;
            }

            List pathSplit = StringsKt.split(parts[1], new String[] {"/"}, false, 0);
            List pathList = EmptyLists.EMPTY;
            ListIterator pathIterator = pathSplit.listIterator(pathSplit.size());
            while (pathIterator.hasPrevious()) {
                if (((String) pathIterator.previous()).length() != 0) {
                    pathList = CollectionUtils.take(pathSplit, pathIterator.nextIndex() + 1);
                    break;
                }
            }
            String[] pathParts = (String[]) ((Collection) pathList).toArray(new String[0]);

            List<String> tail = new ArrayList<>(Arrays.asList(pathParts));
            // Removing the first entry drops the bucket name, so the key is the object path within
            // the bucket.
            tail.remove(0);
            String key = TextUtils.join("/", tail);

            FileDocument product = dataStorage.findProduct(key);
            if (product == null) {
                ((CircleImageView) photoView).setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_profile_outline));
                return;
            }

            // The photo view is handed to an ImageLoadCallback registered on the product rather
            // than set here.
            product.addListener(new ImageLoadCallback(product, (CircleImageView) photoView, 0));
            return;
        }

        ((CircleImageView) photoView).setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_profile_outline));
    }

    /**
     * When transparent is true, all three texts use navTextColor and the edit label gets the thin
     * frame. When false, name and email are black, and edit uses the accent colour with the orange
     * thin frame.
     */
    public final void setStyle(boolean transparent) {
        if (transparent) {

            ((TextView) findViewById(R.id.name)).setTextColor(ContextCompat.getColor(getContext(), R.color.navTextColor));
            ((TextView) findViewById(R.id.email)).setTextColor(ContextCompat.getColor(getContext(), R.color.navTextColor));

            ((TextView) findViewById(R.id.edit)).setTextColor(ContextCompat.getColor(getContext(), R.color.navTextColor));
            ((TextView) findViewById(R.id.edit)).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rounded_rect_frame_thin));
        } else {
            ((TextView) findViewById(R.id.name)).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            ((TextView) findViewById(R.id.email)).setTextColor(ContextCompat.getColor(getContext(), R.color.black));

            ((TextView) findViewById(R.id.edit)).setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            ((TextView) findViewById(R.id.edit)).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rounded_rect_frame_orange_thin));
        }
    }

}
