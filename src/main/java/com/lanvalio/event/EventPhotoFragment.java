/*
 * Lets the user set an event poster and displays it. onCreateView inflates the layout, wires the
 * edit, take-picture and select-picture controls to PhotoClickListener with modes 0, 1 and 2, and
 * builds a PhotoUploader under "uploads" without square cropping. Activity and permission results
 * are forwarded to that uploader. updatePoster switches between the empty placeholder and a
 * Glide-loaded image from localPath or remoteUrl.
 */
package com.lanvalio.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import listeners.ClipCellListener;

import com.bumptech.glide.Glide;
import com.lanvalio.android.R;

import app.billing.AppState;
import app.core.PhotoUploader;
import app.event.ui.EventEditCallback;
import app.event.ui.PhotoClickListener;

import requests.ImageRequestOptions;

public class EventPhotoFragment extends Fragment {

    /**
     * When true, remoteUrl is shown even if a localPath exists.
     */
    public boolean preferRemote = false;

    public View rootView;
    public View noPosterView;
    public View posterView;

    /**
     * When both paths are null there is no poster, and updatePoster shows the placeholder view
     * instead.
     */
    public String localPath;
    public String remoteUrl;
    public ImageView posterImage;
    public ProgressBar progressBar;

    public EventEditCallback photoStateListener;
    public PhotoUploader uploader;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_event_photo, container, false);

        noPosterView = rootView.findViewById(R.id.no_poster_view);
        posterView = rootView.findViewById(R.id.poster_view);
        posterImage = rootView.findViewById(R.id.poster);
        progressBar = rootView.findViewById(R.id.progress);
        // The progress bar and poster view start hidden; updatePoster later decides which poster
        // view is visible.
        progressBar.setVisibility(View.GONE);

        ImageButton editButton = rootView.findViewById(R.id.edit_button);
        editButton.setOnClickListener(new PhotoClickListener(this, 0));
        View click = rootView.findViewById(R.id.take_picture);
        click.setOnClickListener(new PhotoClickListener(this, 1));
        click =  rootView.findViewById(R.id.select_picture);
        click.setOnClickListener(new PhotoClickListener(this, 2));

        uploader = new PhotoUploader(this, AppState.dataStorage, "uploads");
        uploader.cropToSquare = false;
        uploader.resultListener = new ClipCellListener(this);

        posterView.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Hands the uploader the results this fragment receives; permission results below are
        // forwarded the same way.
        uploader.onActivityResult(requestCode, resultCode, result);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        uploader.onRequestPermissionsResult(requestCode, grantResults);
    }

    public final void updatePoster() {
        // Returns before onCreateView has run, because the views don't exist yet.
        if (rootView == null)
            return;
        if (localPath == null && remoteUrl == null) {
            noPosterView.setVisibility(View.VISIBLE);
            posterView.setVisibility(View.GONE);
        } else {
            noPosterView.setVisibility(View.GONE);
            posterView.setVisibility(View.VISIBLE);
            // No image is loaded while the uploader holds an upload task.
            if (uploader.uploadTask == null) {
                // The local file wins unless preferRemote is set. For example, localPath "a.jpg"
                // with a remoteUrl loads "a.jpg". With preferRemote set, or a null localPath,
                // remoteUrl is loaded.
                String posterUrl = (preferRemote || localPath == null) ? remoteUrl : localPath;
                Glide.with(this)
                        .load(posterUrl)
                        .apply(ImageRequestOptions.defaultOptions())
                        .into(posterImage);
            }
        }
    }

}
