/*
 * Single callback that the option adapter fires with a row's key; OptionChangeListener implements
 * it.
 */
package app.camera.options;

/**
 * Told the key of an option row of the camera option lists when the row is tapped or its value
 * has been chosen (CameraOptionAdapter.listener).
 */
public interface CameraOptionsCallback {
    void onSelected(String key);
}
