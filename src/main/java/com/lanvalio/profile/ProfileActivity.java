/*
 * Lets a signed-in user edit an existing profile. onCreate inflates activity_profile, checks every
 * required view and binds them, gives three buttons a ProfileClickListener each with its own
 * selector, and puts a NameFragment, PhotoFragment and RolesSportsFragment into their containers.
 * onAttachFragment fills the name and photo pages from the cached user, falling back to userJson,
 * and records the roles page. saveProfile reads the three fragments into one JSON object and
 * passes it to appState.request for users/<user id>, with ProfileSuccessListener and
 * ProfileErrorListener taking the reply. It does nothing until loaded is true.
 */
package com.lanvalio.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import kotlin.NoWhenBranchMatchedException;

import app.session.Session;

import app.binding.ContentPanelBinding;

import app.callback.MapBuilder;

import com.lanvalio.android.R;

import app.core.BaseActivity;

import app.billing.AuthManager;
import app.billing.DataDocument;

import java.util.Set;

import app.onboarding.ProfileClickListener;
import onboarding.ProfileErrorListener;
import onboarding.ProfileSuccessListener;

import org.json.JSONException;
import org.json.JSONObject;

import storage.FileDocument;

import util.ViewFinder;

public class ProfileActivity extends BaseActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;

    public ContentPanelBinding binding;
    public NameFragment nameFragment;
    public PhotoFragment photoFragment;
    public RolesSportsFragment rolesFragment;
    public boolean loaded = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (((AuthManager) session).getCurrentSession() == null) {
            finish();
        }
        View view = getLayoutInflater().inflate(R.layout.activity_profile, null, false);
        // id tracks the view being looked up, so the exception at the end names the first missing
        // one; the cancel and title ids come from library R classes and are used as they stand.
        int id = com.facebook.login.R.id.cancel_button;
        Button cancelButton = (Button) ViewFinder.findChildView(com.facebook.login.R.id.cancel_button, view);
        if (cancelButton != null) {
            id = R.id.delete_account_button;
            Button deleteAccountButton = (Button) ViewFinder.findChildView(R.id.delete_account_button, view);
            if (deleteAccountButton != null) {
                id = R.id.progressBar;
                ProgressBar progressBar = (ProgressBar) ViewFinder.findChildView(R.id.progressBar, view);
                if (progressBar != null) {
                    id = R.id.save_button;
                    Button saveButton = (Button) ViewFinder.findChildView(R.id.save_button, view);
                    if (saveButton != null) {
                        id = com.airbnb.lottie.R.id.title;
                        TextView titleView = (TextView) ViewFinder.findChildView(com.airbnb.lottie.R.id.title, view);
                        if (titleView != null) {
                            id = R.id.toolbar;
                            RelativeLayout toolbar = (RelativeLayout) ViewFinder.findChildView(R.id.toolbar, view);
                            if (toolbar != null) {
                                id = R.id.waitView;
                                FrameLayout waitView = (FrameLayout) ViewFinder.findChildView(R.id.waitView, view);
                                if (waitView != null) {
                                    // The inflated root is cast to RelativeLayout, and the binding
                                    // hands it back through asRelativeLayout for setContentView.
                                    binding = new ContentPanelBinding((RelativeLayout) view, cancelButton,
                                            deleteAccountButton, progressBar, saveButton, titleView, toolbar, waitView);
                                    setContentView(binding.asRelativeLayout());

                                    ((Button) binding.firstView).setOnClickListener(new ProfileClickListener(this, 0));
                                    ((Button) binding.fourthView).setOnClickListener(new ProfileClickListener(this, 1));
                                    ((Button) binding.secondView).setOnClickListener(new ProfileClickListener(this, 2));
                                    // The editor's pages go into their containers; onAttachFragment fills them
                                    getSupportFragmentManager().beginTransaction().replace(R.id.name_fragment, new NameFragment())
                                            .replace(R.id.photo_fragment, new PhotoFragment())
                                            .replace(R.id.roles_fragment, new RolesSportsFragment()).commitNow();
                                    // Runs after commitNow, so the three fragments are already
                                    // attached and their fields filled by onAttachFragment.
                                    finishSetup();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
        if (fragment instanceof NameFragment) {
            nameFragment = (NameFragment) fragment;
            // The email is stored on the fragment either way; the view is updated only if
            // onCreateView has already run, and otherwise onCreateView copies it in.
            nameFragment.email = (String) loginState.getCachedUser().get("email");
            if (nameFragment.emailView != null)
                nameFragment.emailView.setText(nameFragment.email);

            String name = (String) loginState.getCachedUser().get("name");
            // optString("name") returns an empty string rather than null when userJson has no
            // name. The cached name is kept unless it is null or empty; for example, a cached ""
            // with a userJson name of "x" gives "x".
            String fallbackName = loginState.userJson != null ? loginState.userJson.optString("name") : null;
            if (name == null || name.length() <= 0)
                name = fallbackName;
            nameFragment.name = name;
            if (nameFragment.nameEdit != null)
                nameFragment.nameEdit.setText(name);

        } else if (fragment instanceof PhotoFragment) {
            photoFragment = (PhotoFragment) fragment;
            // Set before setAvatarUrl, so the child fragment created there gets hideLabel true.
            photoFragment.allowEdit = true;
            String avatarURL = (String) loginState.getCachedUser().get("avatarURL");
            // Unlike the name, this fallback uses null as its default, so a missing field stays
            // null and setAvatarUrl shows the select fragment; a cached empty string is kept, not
            // replaced.
            String fallbackAvatarURL = loginState.userJson != null ? loginState.userJson.optString("avatarURL", null) : null;
            if (avatarURL == null) avatarURL = fallbackAvatarURL;
            photoFragment.setAvatarUrl(avatarURL);

        } else if (fragment instanceof RolesSportsFragment) {
            // The roles page is taken from the fragment manager by its container id rather than
            // from the argument.
            rolesFragment = (RolesSportsFragment) getSupportFragmentManager().
                    findFragmentById(R.id.roles_fragment);
        }
        super.onAttachFragment(fragment);
    }

    public final void saveProfile() {
        // Nothing is sent until loaded is true.
        if (!loaded) return;

        JSONObject userData = new JSONObject();
        try {
            String name = nameFragment.name;
            if (name != null) userData.putOpt("name", name);
            // Only a newly uploaded avatar is sent; without an upload the request carries no
            // avatarURL key.
            DataDocument avatarFile = photoFragment.uploader.uploadedFile;
            if (avatarFile != null) userData.putOpt("avatarURL", ((FileDocument) avatarFile).getUrl());

            Set<String> selectedRoles = rolesFragment.roleSet;
            JSONObject rolesMap = new JSONObject();
            // Each selected role or sport becomes a key mapped to true; an empty set sends an
            // empty object.
            for (String role : selectedRoles) rolesMap.put(role, true);
            userData.put("roles", rolesMap);

            Set<String> selectedSports = rolesFragment.sportSet;
            JSONObject sportsMap = new JSONObject();
            for (String sport : selectedSports) sportsMap.put(sport, true);
            userData.put("sports", sportsMap);

        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked.
            throw new NoWhenBranchMatchedException(e);
        }

        Session currentSession = ((AuthManager) session).getCurrentSession();
        // auth_token is the session's user id, or null without a session, and forms the endpoint
        // path.
        String auth_token = currentSession == null ? null : currentSession.getUserId();

        String endpoint = MapBuilder.concat("users/", auth_token);
        appState.request(
                2,
                endpoint,
                userData,
                new ProfileSuccessListener(this), new ProfileErrorListener(this));
    }
}
