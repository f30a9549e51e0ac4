/*
 * Handles the avatar step. It shows a select child fragment while no avatar URL is known and an
 * edit child fragment once one is. It also owns a PhotoUploader that stores images under
 * Users/<user id>/avatar/. setAvatarUrl drives the switch through showChildFragment, and the
 * fragment's activity-result and permission callbacks are forwarded to the uploader. Savers read
 * uploader.uploadedFile and avatarUrl.
 */
package com.lanvalio.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;
import androidx.fragment.app.z0_2;

import app.session.Session;

import app.callback.MapBuilder;

import com.lanvalio.android.R;

import app.core.PhotoUploader;

import app.billing.AppState;
import app.billing.AuthManager;

import app.onboarding.LoadCallback;
import app.onboarding.PhotoEditFragment;
import app.onboarding.PhotoSelectCallback;
import app.onboarding.PhotoSelectFragment;

import app.social.DispatchCallback;

public class PhotoFragment extends Fragment {
    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Copied into each newly built child fragment's hideLabel, so it has to be set before
     * setAvatarUrl creates them.
     */
    public boolean allowEdit = false;
    public String avatarUrl;
    public Fragment currentChild;
    public LoadCallback avatarListener;
    public PhotoUploader uploader;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        uploader.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ob_photo, container, false);

        // Re-applies any URL set before the view existed, picking the matching child fragment.
        setAvatarUrl(avatarUrl);

        Session currentSession = ((AuthManager) AppState.getDatabaseAuth()).getCurrentSession();
        // Without a signed-in session the view is returned with no uploader created.
        if (currentSession == null) return rootView;
        uploader = new PhotoUploader(this,
                AppState.getDataStorage(),
                "Users/" + currentSession.getUserId() + "/" + "avatar/");

        uploader.compressImage = true;
        uploader.maxDimension = 256;
        // The limits are 256 for maxDimension and 256 * 1024 = 262144 for maxBytes, with
        // compression turned on.
        uploader.maxBytes = 256 * 1024;
        uploader.cropOptions = new PhotoSelectCallback(this);
        uploader.resultListener = new PhotoSelectCallback(this);
        return rootView;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        uploader.onRequestPermissionsResult(requestCode, grantResults);
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        // A null URL shows the select fragment; any other value shows the edit fragment and loads
        // that URL into it.
        if (avatarUrl == null) {
            currentChild = showChildFragment("selectFragment");
        } else {
            currentChild = showChildFragment("editFragment");
            PhotoEditFragment eventFrag = (PhotoEditFragment) currentChild;
            eventFrag.loadPhoto(this.avatarUrl);
        }
    }

    // Sets up the child fragment
    public final Fragment showChildFragment(final String tag) {
        // Asking for the tag that is already shown returns that fragment without building a
        // transaction.
        if (currentChild != null && currentChild.getTag().equals(tag)) return currentChild;

        FragmentManager childFM = getChildFragmentManager();

        a_2 ft = new a_2(childFM);
        if (currentChild != null) ft.e(currentChild);

        // A fragment already registered under the tag in the child manager is reused; only when
        // there is none is a new one built, and any tag other than selectFragment gives the edit
        // fragment.
        currentChild = childFM.findFragmentByTag(tag);
        if (currentChild != null) ft.b(new z0_2(currentChild, 7));
        else {
            if (tag.equals("selectFragment")) {
                PhotoSelectFragment selectFrag = new PhotoSelectFragment();
                currentChild = selectFrag;
                selectFrag.callback = new PhotoSelectCallback(this);
                selectFrag.hideLabel = allowEdit;
            } else {
                PhotoEditFragment editFrag = new PhotoEditFragment();
                currentChild = editFrag;
                editFrag.callback = new DispatchCallback(this, 7);
                editFrag.hideLabel = allowEdit;
            }
            if (!currentChild.isAdded()) {
                // Add it to the photo container
                ft.f(R.id.photo_container, currentChild, tag, 1);
            }
        }
        ft.i();
        return currentChild;
    }
}
