/*
 * Binds the recorder screen layout to typed fields in one constructor pass of findViewById calls.
 * bind just wraps that constructor. Unlike the bindings that check each view, none of these
 * lookups is checked for null. An id missing from the layout leaves its field null, with no error
 * until that field is used.
 */
package app.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;

import app.media2.AspectRatioLayout;

/**
 * Views of the recorder screen (R.layout.activity_video_record): the camera preview, the startup
 * and error overlay, the side panel with the clip tray, and the alert overlay.
 */
public final class VideoRecordBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final AspectRatioLayout cameraPreview;
    public final TextureView cameraView;
    public final View overlayPanel;
    public final View settingsView;
    public final Button createButton;
    public final View loadingView;
    public final View errorView;
    public final TextView errorLabel;
    public final TextView messageText;
    public final View sidePanelScrim;
    public final View panelContainer;
    public final View sidePanel;
    public final RecyclerView thumbnailList;
    public final View panelHandle;
    public final View sidePanelTab;
    public final View alertOverlay;

    /**
     * The root cast to FrameLayout runs first. A root of another class throws ClassCastException
     * before any child lookup.
     */
    public VideoRecordBinding(View root) {
        this.rootView = (FrameLayout) root;
        // The generic findViewById result is cast to the field's type on assignment. A view of the
        // wrong class under an id throws ClassCastException here, while an absent id just stores
        // null.
        this.cameraPreview = root.findViewById(R.id.cameraPreview);
        this.cameraView = root.findViewById(R.id.cameraView);
        this.overlayPanel = root.findViewById(R.id.overlayPanel);
        this.settingsView = root.findViewById(R.id.settingsView);
        this.createButton = root.findViewById(R.id.createButton);
        this.loadingView = root.findViewById(R.id.loadingView);
        this.errorView = root.findViewById(R.id.errorView);
        this.errorLabel = root.findViewById(R.id.errorLabel);
        this.messageText = root.findViewById(R.id.messageText);
        this.sidePanelScrim = root.findViewById(R.id.sidePanelScrim);
        this.panelContainer = root.findViewById(R.id.panelContainer);
        this.sidePanel = root.findViewById(R.id.sidePanel);
        this.thumbnailList = root.findViewById(R.id.thumbnailList);
        this.panelHandle = root.findViewById(R.id.panelHandle);
        this.sidePanelTab = root.findViewById(R.id.sidePanelTab);
        this.alertOverlay = root.findViewById(R.id.alertOverlay);
    }

    /**
     * Does no checks of its own. The result is exactly what the constructor produces, null fields
     * included.
     */
    public static VideoRecordBinding bind(View root) {
        return new VideoRecordBinding(root);
    }

    /**
     * Narrows the return type to FrameLayout, so callers of this class get the root without a
     * cast.
     */
    @Override
    public final FrameLayout getRoot() {
        return this.rootView;
    }
}
