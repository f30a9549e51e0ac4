/*
 * Builds a camera settings panel from an inflated layout and binds its three buttons to
 * CamSettingsClickListener instances, told apart by the codes 0, 1 and 2. It also fills the list
 * of audio inputs from MediaHelper. On API 23 and above it creates a CellAnimationListener and
 * registers it with the audio manager, registers it again on attach and unregisters it on detach.
 * Choosing an input through setAudioInput updates the button label and notifies the callback.
 */
package com.lanvalio.video.cameraoptions;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvalio.android.R;

import app.binding.AuthController;

import util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

import app.media.MediaHelper;

import app.media2.ActivityCallback;

import app.camera.options.CamSettingsClickListener;
import app.camera.options.BaseballClickListener;
import app.camera.options.CellAnimationListener;
import app.camera.options.AudioInput;

import app.audio.AudioDeviceHelper;

import collections.CollectionUtils2;

public final class CamSettingsView extends ConstraintLayout {
    /**
     * Starts empty and is replaced in the constructor; outside edit mode it holds what
     * MediaHelper.listAudioInputs() returned, passed through CollectionUtils2.toMutableList.
     */
    public List audioInputs;
    public AudioInput audioInput;
    public AuthController binding;
    /**
     * Always 300: the length of the panel's open and close animation (CamSettingsClickListener).
     */
    public final long debounceMillis;
    public BaseballClickListener callback;
    public boolean ready;
    // Registered with the audio manager while the view is attached (API 23 and above).
    public CellAnimationListener audioCallback;

    /**
     * Shows the input's name on the audio button, or clears the label for null, then forwards the
     * input to the activity; a non-null callback must be an ActivityCallback because it is cast.
     */
    public final void setAudioInput(AudioInput audioInput) {
        this.audioInput = audioInput;
        getBinding().audioInputButton.setText(audioInput == null ? null : audioInput.name);
        if (this.callback != null) {
            ((ActivityCallback) callback).activity.onAudioInputChanged(audioInput);
        }
    }

    /**
     * Labels the switch button with the camera now in use, front or back.
     */
    public final void setFrontCamera(boolean front) {
        getBinding().switchCameraButton.setText(getResources().getString(front ? R.string.front_camera : R.string.back_camera));
    }

    public CamSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.debounceMillis = 300L;
        this.audioInputs = new ArrayList();

        // Inflated without attaching (false) and then added by hand, so the inflated root becomes
        // this layout's single child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_cam_settings, this, false);

        addView(view);

        // Each lookup sets resId to the view it looks for, so if one is missing, execution falls
        // through to the throw with the first missing ID; the returns below are the only way out
        // without throwing.
        View view1 = ViewFinder.findChildView(R.id.audioInputButton, view);
        int resId = R.id.audioInputButton;
        Button buttonA;
        if (view1 != null) {
            buttonA = (Button) view1;
            resId = R.id.buttonContainer;
            view1 = ViewFinder.findChildView(R.id.buttonContainer, view);
            RelativeLayout buttonC;
            if (view1 != null) {
                buttonC = (RelativeLayout) view1;
                view1 = ViewFinder.findChildView(R.id.settingsButton, view);
                ImageButton settingsB;
                resId = R.id.settingsButton;
                if (view1 != null) {
                    settingsB = (ImageButton) view1;
                    view1 = ViewFinder.findChildView(R.id.switchCameraButton, view);
                    Button switchCamButton;
                    resId = R.id.switchCameraButton;
                    if (view1 != null) {
                        switchCamButton = (Button) view1;
                        setBinding(new AuthController((ConstraintLayout) view, buttonA, buttonC, settingsB, switchCamButton));

                        getBinding().settingsButton.setOnClickListener(new CamSettingsClickListener(this, 0));
                        getBinding().audioInputButton.setOnClickListener(new CamSettingsClickListener(this, 1));
                        getBinding().switchCameraButton.setOnClickListener(new CamSettingsClickListener(this, 2));

                        // In the layout editor preview no device query is made and the list stays
                        // empty.
                        if (!this.isInEditMode()) {
                            this.audioInputs = CollectionUtils2.toMutableList(MediaHelper.listAudioInputs());
                        } else this.audioInputs = new ArrayList();

                        // "audio" is the value of Context.AUDIO_SERVICE; anything but an
                        // AudioManager leaves manager null and skips registration.
                        Object systemService = getContext().getSystemService("audio");
                        AudioManager manager;
                        if (systemService instanceof AudioManager) {
                            manager = (AudioManager) systemService;
                        } else {
                            manager = null;
                        }

                        // Audio device callbacks exist only from API 23, so on older devices
                        // audioCallback stays null and the attach and detach hooks do nothing.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (manager != null) {
                                AudioDeviceHelper.registerCallback(manager, this.audioCallback = new CellAnimationListener(this));
                                return;
                            }
                        }

                        return;
                    }
                }
            }

        } else {
            resId = R.id.audioInputButton;
        }
        // resId names the first missing child, for example settingsButton when the container was
        // found but the settings button was not.
        String resId2 = view.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resId2));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering a callback that is already registered does nothing.
        if (this.audioCallback != null) {
            AudioDeviceHelper.registerCallback((AudioManager) getContext().getSystemService("audio"), this.audioCallback);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters so the audio manager stops calling into a detached view; onAttachedToWindow
        // registers the same callback again if the view returns.
        if (this.audioCallback != null) {
            ((AudioManager) getContext().getSystemService("audio")).unregisterAudioDeviceCallback(this.audioCallback);
        }
        super.onDetachedFromWindow();
    }

    public final AudioInput getAudioInput() {
        return this.audioInput;
    }

    public final List<AudioInput> getAudioInputs() {
        return this.audioInputs;
    }

    public final AuthController getBinding() {
        return this.binding;
    }

    public final BaseballClickListener getCallback() {
        return this.callback;
    }

    public final void setAudioInputs(List<AudioInput> audioInputs) {
        this.audioInputs = audioInputs;
    }

    public final void setBinding(AuthController binding) {
        this.binding = binding;
    }

    public final void setCallback(BaseballClickListener callback) {
        this.callback = callback;
    }
}
