/*
 * Holds references to a settings bar's views so code can reach them as typed fields; it inflates
 * and looks up nothing, and getRoot returns the ConstraintLayout passed in.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the camera settings bar (CamSettingsView), unrelated to
 * app.core.AuthController; CamSettingsView looks the views up itself, so there is no bind.
 */
public final class AuthController implements ViewBinding {
    public final ConstraintLayout root;

    public final Button audioInputButton;

    public final RelativeLayout buttonContainer;

    public final ImageButton settingsButton;

    public final Button switchCameraButton;

    // The same views under the names CamSettingsClickListener uses: the panel the settings button
    // folds, its arrow, and the two buttons that show the audio input and the camera
    public final RelativeLayout optionsPanel;

    public final ImageButton expandArrow;

    public final Button audioLabel;

    public final Button cameraLabel;

    /**
     * The four alias fields are assigned from the same arguments as buttonContainer,
     * settingsButton, audioInputButton and switchCameraButton, so each pair always names one view
     * object; nothing is checked, so a null argument leaves both names null.
     */
    public AuthController(ConstraintLayout root, Button audioInputButton,
            RelativeLayout buttonContainer, ImageButton settingsButton, Button switchCameraButton) {
        this.root = root;
        this.audioInputButton = audioInputButton;
        this.buttonContainer = buttonContainer;
        this.settingsButton = settingsButton;
        this.switchCameraButton = switchCameraButton;
        this.optionsPanel = buttonContainer;
        this.expandArrow = settingsButton;
        this.audioLabel = audioInputButton;
        this.cameraLabel = switchCameraButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
