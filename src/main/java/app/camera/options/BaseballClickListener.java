package app.camera.options;

/**
 * What the camera settings bar (CamSettingsView) reports to: the recorder's ActivityCallback,
 * which the bar's click listeners cast back to reach the recorder activity.
 */
public interface BaseballClickListener {
}
