/*
 * Listens for audio devices being plugged in or removed. On each change it re-reads the available
 * inputs, pushes them to the settings bar and checks the bar's chosen input against them.
 */
package app.camera.options;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import com.lanvalio.video.cameraoptions.CamSettingsView;

import java.util.List;

import app.media.MediaHelper;

/**
 * Keeps the recorder settings bar's audio inputs in step with the connected devices. When the
 * chosen input is gone, the default input (device id 15, as the options sheet uses) is chosen.
 */
public final class CellAnimationListener extends AudioDeviceCallback {
    public final CamSettingsView settingsView;

    public CellAnimationListener(CamSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        refresh();
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        refresh();
    }

    private void refresh() {
        CamSettingsView view = this.settingsView;
        // The list is re-read in full on every change rather than patched from the added or
        // removed arrays, so it always matches the current devices.
        List<AudioInput> inputs = MediaHelper.listAudioInputs();
        view.setAudioInputs(inputs);
        AudioInput current = view.getAudioInput();
        // With no chosen input there is nothing to keep or replace.
        if (current == null) {
            return;
        }
        AudioInput fallback = null;
        for (AudioInput input : inputs) {
            if (input.deviceId == current.deviceId) {
                // The chosen input is still present, so the choice stays as it is.
                return;
            }
            if (input.deviceId == 15) {
                fallback = input;
            }
        }
        // Example: with inputs of ids 3 and 15 and a chosen id of 7, the bar switches to id 15;
        // with no id-15 input, null is passed.
        view.setAudioInput(fallback);
    }
}
