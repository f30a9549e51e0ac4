/*
 * Holds direct references to an event record cell's views: delete, download and upload buttons, an
 * upload label and progress bar, a toggle group with four option buttons, an image, and a video
 * preview holder. It has only a constructor and getRoot, so whoever builds it must find each view
 * and pass it in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.lanvalio.event.EventRecordCell;

/**
 * Views of the event record cell; EventRecordCell looks them up itself in onFinishInflate, so
 * there is no bind.
 */
public final class EventRecordUi implements ViewBinding {
    public final EventRecordCell rootView;

    public final ImageButton deleteButton;

    public final ImageButton downloadButton;

    public final ImageView imageView;

    public final MaterialButton optCloud;

    public final MaterialButton optLocal;

    public final MaterialButton optStreamed;

    public final MaterialButton optUploaded;

    /**
     * A MaterialButtonToggleGroup held next to the four opt buttons. Nothing in this class ties
     * those buttons to the group.
     */
    public final MaterialButtonToggleGroup sourceToggle;

    public final ImageButton uploadButton;

    public final TextView uploadLabel;

    public final ProgressBar uploadProgress;

    public final ConstraintLayout videoPreviewHolder;

    /**
     * Stores each argument exactly as given. Nothing here checks that the arguments are non-null
     * or that they sit under rootView.
     */
    public EventRecordUi(EventRecordCell rootView, ImageButton deleteButton,
            ImageButton downloadButton, ImageView imageView, MaterialButton optCloud,
            MaterialButton optLocal, MaterialButton optStreamed, MaterialButton optUploaded,
            MaterialButtonToggleGroup sourceToggle, ImageButton uploadButton, TextView uploadLabel,
            ProgressBar uploadProgress, ConstraintLayout videoPreviewHolder) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.downloadButton = downloadButton;
        this.imageView = imageView;
        this.optCloud = optCloud;
        this.optLocal = optLocal;
        this.optStreamed = optStreamed;
        this.optUploaded = optUploaded;
        this.sourceToggle = sourceToggle;
        this.uploadButton = uploadButton;
        this.uploadLabel = uploadLabel;
        this.uploadProgress = uploadProgress;
        this.videoPreviewHolder = videoPreviewHolder;
    }

    @Override
    public View getRoot() {
        // Returns the EventRecordCell root as a View.
        return rootView;
    }
}
