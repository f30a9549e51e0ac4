package app.camera.options;

/**
 * What the camera option pages report to: the options sheet (CameraOptionsDialog), which the pages
 * cast back to reach its options.
 */
public interface CameraOptionsHost {
}
