/*
 * Shows one text field, prefilled with the stored devServerUrl preference, or empty when none is
 * stored. The save button's click goes to a_2 with kind 1, this activity and the same
 * SharedPreferences instance that filled the field.
 */
package com.lanvalio;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.a_2;
import com.lanvalio.android.databinding.ActivityDeveloperOptionsBinding;

import util.ViewFinder;

/**
 * Developer options from the side menu: the server URL the app talks to (the devServerUrl
 * preference). Saving an empty field goes back to the built-in server.
 */
public final class DeveloperOptionsActivity extends AppCompatActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;

    public ActivityDeveloperOptionsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeveloperOptionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SharedPreferences prefs = ViewFinder.getPreferences(this);
        // The empty default means a missing preference shows an empty field, which is the same
        // state the field is in when the built-in server is used.
        binding.serverUrlInput.setText(prefs.getString("devServerUrl", ""));
        binding.saveButton.setOnClickListener(new a_2(1, this, prefs));
    }

    public final ActivityDeveloperOptionsBinding getBinding() {
        // This is null until onCreate has inflated the layout.
        return binding;
    }
}
