/*
 * A static helper whose one job is attaching an AudioDeviceCallback to a given AudioManager. The
 * private constructor keeps it from being instantiated.
 */
package app.audio;

import android.media.AudioDeviceCallback;
import android.media.AudioManager;

/**
 * Audio device watching for the recorder's settings bar (API 23 and above).
 */
public final class AudioDeviceHelper {
    private AudioDeviceHelper() {
    }

    /** The callback hears devices being added and removed, on the main thread. */
    public static void registerCallback(AudioManager manager, AudioDeviceCallback callback) {
        manager.registerAudioDeviceCallback(callback, null);
    }
}
