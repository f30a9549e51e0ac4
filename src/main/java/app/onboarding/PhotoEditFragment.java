/*
 * Shows the chosen or saved profile photo inside the photo step, with a progress bar while loading
 * is set. A photo comes from an in-memory bitmap if one was handed over, otherwise from a web URL
 * through Glide or from a storage path fetched as a FileDocument whose bytes PhotoLoadListener
 * decodes. The URL and the loading flag can be set before the view exists; they are kept in fields
 * and reapplied in onCreateView.
 */
package app.onboarding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import app.billing.AppState;
import requests.ImageRequestOptions;
import app.social.DispatchCallback;
import storage.FileDocument;

import com.lanvalio.android.R;
import com.lanvalio.support.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;

public class PhotoEditFragment extends Fragment {
    /**
     * Takes precedence over photoUrl when the view is created; PhotoSelectCallback sets it.
     */
    public Bitmap bitmap;
    public FileDocument loadTask;
    public DispatchCallback callback;
    public String photoUrl;
    public ProgressBar progressBar;
    public View rootView;
    public CircleImageView photoView;
    public boolean loading = false;
    public boolean hideLabel = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ob_photo_edit, container, false);
        // hideLabel is read only here, so it must be set before the view is created.
        if (this.hideLabel) {
            this.rootView.findViewById(R.id.photo_label).setVisibility(View.INVISIBLE);
        }
        float scale = getResources().getDisplayMetrics().density;
        this.photoView = this.rootView.findViewById(R.id.photo_view);
        // Shadow of 3 density-independent pixels converted to pixels, e.g. 6 at density 2.0; the
        // cast truncates any fraction.
        photoView.setShadow((int) (3.0f * scale));
        TextView done = (TextView) this.rootView.findViewById(R.id.edit_button);

        if (bitmap != null) {
            this.photoView.setImageBitmap(bitmap);
        } else {
            // Loading from the stored URL replays a loadPhoto call made before the view existed.
            this.loadPhoto(this.photoUrl);
        }

        ((View) this.rootView.findViewById(R.id.photo_box)).setOnClickListener(new ClickHandler(this, 1));
        this.progressBar = (ProgressBar) this.rootView.findViewById(com.facebook.login.R.id.progress_bar);
        // Reapplies a loading flag set before the progress bar was found.
        this.setLoading(loading);
        return this.rootView;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (this.progressBar != null) {
            this.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public void loadPhoto(String photoUrl) {
        this.photoUrl = photoUrl;
        if ((AppCompatImageView) this.photoView == null) return;

        if (photoUrl != null) {
            if (photoUrl.startsWith("http")) {
                com.bumptech.glide.Glide.with(this).load(photoUrl).apply(ImageRequestOptions.defaultOptions()).into(this.photoView);
            } else if (this.photoUrl.startsWith("gs:")) {
                // Storage URL: drop the bucket part and load the remaining path
                String[] pathSplit = this.photoUrl.split("//");
                // A gs: URL without "//" loads nothing and leaves the current image in place.
                if (pathSplit.length > 1) {
                    String path = pathSplit[1];
                    ArrayList<String> pathArray = new ArrayList<>(Arrays.asList(path.split("/")));
                    pathArray.remove(0);
                    String joinedPath = TextUtils.join("/", pathArray);
                    FileDocument doc = AppState.getDataStorage().findProduct(joinedPath);
                    this.loadTask = doc;
                    // When no document is found, loadTask becomes null and the image is left
                    // unchanged.
                    if (doc != null) {
                        doc.addListener(new PhotoLoadListener(this));
                    }
                }
            } else {
                ((AppCompatImageView) this.photoView).setImageDrawable(null);
            }
        } else {
            ((AppCompatImageView) this.photoView).setImageDrawable(null);
        }
    }
}
