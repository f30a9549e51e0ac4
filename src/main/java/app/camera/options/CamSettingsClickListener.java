/*
 * Handles clicks for three controls of a CamSettingsView, chosen by viewId: 0 collapses or expands
 * the options panel, 1 cycles the audio input, and any other value switches between front and back
 * camera. Every branch reads and writes state held on settingsView: the ready flag that tracks
 * whether the panel is expanded, the audioInputs list, the current audioInput and the callback.
 * One listener instance is built per control, each with its own id.
 */
package app.camera.options;

import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.compose.ui.platform.n1_2;
import androidx.constraintlayout.widget.ConstraintSet;

import app.core.LollipopCamera;
import app.media2.ActivityCallback;
import app.media2.VideoRecordActivity;

import com.lanvalio.android.R;
import com.lanvalio.video.cameraoptions.CamSettingsView;

import java.util.Iterator;
import java.util.List;

public final class CamSettingsClickListener implements View.OnClickListener {

    public final int viewId;
    public final CamSettingsView settingsView;

    public CamSettingsClickListener(final CamSettingsView _settingsView, final int _viewId) {
        viewId = _viewId;
        settingsView = _settingsView;
    }

    @Override
    public final void onClick(View v) {
        int state = 0;
        // state stays 0 unless the camera branch sets it. Case 1 also uses that 0 as its fallback
        // index.
        switch (viewId) {
            case 0: {
                // Collapses or expands the settings panel.
                boolean expanded = settingsView.ready;
                long duration = settingsView.debounceMillis;
                // ready true means the panel is expanded now, so this branch collapses it.
                if (expanded) {
                    ConstraintSet set = new ConstraintSet();
                    set.clone(settingsView.getBinding().root);
                    // clear removes every constraint on the panel, so after this only the single
                    // TOP link placed next positions it.
                    set.clear(settingsView.getBinding().optionsPanel.getId());
                    // Collapsing pins the panel's top to the arrow's top, which tucks it behind
                    // the arrow.
                    set.connect(settingsView.getBinding().optionsPanel.getId(), ConstraintSet.TOP, settingsView.getBinding().expandArrow.getId(), ConstraintSet.TOP);
                    Transition transition = new ChangeBounds();
                    transition.setDuration(duration);
                    // Must run before applyTo so that ChangeBounds animates the constraint change
                    // instead of jumping to it.
                    TransitionManager.beginDelayedTransition(settingsView.getBinding().root, transition);
                    set.applyTo(settingsView.getBinding().root);
                    settingsView.getBinding().optionsPanel.animate().alpha(0.0F).setDuration(duration);
                    ViewPropertyAnimator labelAnimator = settingsView.getBinding().audioLabel.animate().alpha(0.0F).setStartDelay(0L);
                    // Labels fade out in half the time. For example, with duration 300 they are
                    // gone after 150 ms, while the panel fades over 300.
                    long half = duration / 2;
                    labelAnimator.setDuration(half);
                    settingsView.getBinding().cameraLabel.animate().alpha(0.0F).setStartDelay(0L).setDuration(half);
                    settingsView.getBinding().expandArrow.animate().rotationBy(180.0F).setDuration(duration);
                    settingsView.ready = false;
                } else {
                    ConstraintSet set = new ConstraintSet();
                    set.clone(settingsView.getBinding().root);
                    set.clear(settingsView.getBinding().optionsPanel.getId());
                    // Id 0 is ConstraintSet.PARENT_ID, so expanding pins the panel to the top of
                    // the root layout.
                    set.connect(settingsView.getBinding().optionsPanel.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP);
                    Transition transition = new ChangeBounds();
                    transition.setDuration(duration);
                    TransitionManager.beginDelayedTransition(settingsView.getBinding().root, transition);
                    set.applyTo(settingsView.getBinding().root);
                    settingsView.getBinding().optionsPanel.animate().alpha(1.0F).setDuration(duration);
                    ViewPropertyAnimator labelAnimator = settingsView.getBinding().audioLabel.animate().alpha(1.0F);
                    long half = duration / 2;
                    // Labels wait half the time and then fade in over the other half. With
                    // duration 300 they start at 150 ms and finish at 300, together with the
                    // panel.
                    labelAnimator.setStartDelay(half).setDuration(half);
                    settingsView.getBinding().cameraLabel.animate().alpha(1.0F).setStartDelay(half).setDuration(half);
                    // Opposite rotation to the collapse branch, so the arrow turns back after each
                    // pair of clicks.
                    settingsView.getBinding().expandArrow.animate().rotationBy(-180.0F).setDuration(duration);
                    settingsView.ready = true;
                }
                break;
            }
            case 1: {
                // Selects the audio input that follows the current one.
                Iterator iterator = settingsView.audioInputs.iterator();
                // Finds the position of the current input by deviceId. If there is no current
                // input or no match, the loop ends with -1.
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    AudioInput input = (AudioInput) iterator.next();
                    AudioInput current = settingsView.audioInput;
                    if (current != null && input.deviceId == current.deviceId) {
                        break;
                    }
                    index++;
                }
                // When nothing matched, start falls back to 0, so the next pick is index 1.
                int start = index >= 0 ? index : state;
                List inputs = settingsView.audioInputs;
                // Wraps to the front of the list. With 3 inputs and the current one at index 2,
                // (2+1)%3 selects index 0. An empty list makes the modulo divide by zero and throw
                // ArithmeticException.
                settingsView.setAudioInput((AudioInput) inputs.get((start + 1) % inputs.size()));
                break;
            }
            default: {
                final BaseballClickListener baseballClickListener = settingsView.callback;

                if (baseballClickListener != null) {
                    // The callback has to be an ActivityCallback, otherwise this cast throws
                    // ClassCastException.
                    VideoRecordActivity activity = ((ActivityCallback) baseballClickListener).activity;
                    // Flips the facing choice. The old camera is closed before it is reopened with
                    // the new facing.
                    activity.cameraFacing = !activity.isFrontCamera() ? "frontCamera" : "backCamera";
                    LollipopCamera camera = activity.camera;
                    if (camera != null) {
                        camera.close();
                    }
                    activity.openCamera(n1_2.r);
                    // Reads the facing after the reopen so that the label matches the activity.
                    state = activity.isFrontCamera() ? 1 : 0;
                }

                // With no callback, state is still 0 and the label shows the back camera.
                settingsView.getBinding().cameraLabel.setText(settingsView.getResources().getString(state != 0 ? R.string.front_camera : R.string.back_camera));
                break;
            }
        }
    }
}
