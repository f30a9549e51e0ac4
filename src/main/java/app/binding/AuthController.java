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

    public AuthController(ConstraintLayout root, Button audioInputButton,
            RelativeLayout buttonContainer, ImageButton settingsButton, Button switchCameraButton) {
        this.root = root;
        this.audioInputButton = audioInputButton;
        this.buttonContainer = buttonContainer;
        this.settingsButton = settingsButton;
        this.switchCameraButton = switchCameraButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
