/*
 * Holds typed references to the developer options views and builds them from an inflated tree.
 * inflate creates the layout with no parent and passes the root to bind. bind looks up each
 * required child by ID in a fixed order and stops at the first one absent. Because id is set
 * before every lookup, the labelled block leaves it holding the missing ID, so the thrown
 * NullPointerException names that resource. When both children are found, the root is cast to
 * LinearLayout and everything is stored.
 */
package com.lanvalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;

import util.ViewFinder;

/** Binds the developer options screen (R.layout.activity_developer_options): server URL field and save button. */
public final class ActivityDeveloperOptionsBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final EditText serverUrlInput;

    public final Button saveButton;

    public ActivityDeveloperOptionsBinding(LinearLayout rootView, EditText serverUrlInput, Button saveButton) {
        this.rootView = rootView;
        this.serverUrlInput = serverUrlInput;
        this.saveButton = saveButton;
    }

    public static ActivityDeveloperOptionsBinding inflate(LayoutInflater inflater) {
        // No parent and attachToRoot false, so the caller must attach getRoot() itself, for
        // example through setContentView.
        return bind(inflater.inflate(R.layout.activity_developer_options, null, false));
    }

    public static ActivityDeveloperOptionsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.server_url_input;
            EditText serverUrlInput = (EditText) ViewFinder.findChildView(id, rootView);
            if (serverUrlInput == null) {
                break missingId;
            }

            id = R.id.save_button;
            Button saveButton = (Button) ViewFinder.findChildView(id, rootView);
            if (saveButton == null) {
                break missingId;
            }

            return new ActivityDeveloperOptionsBinding((LinearLayout) rootView, serverUrlInput, saveButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
