/*
 * A no-argument Kotlin lambda that runs one of two actions on the recording activity, chosen by
 * id; invoke runs perform and returns Unit for both. Id 0 marks the camera as no longer starting
 * and refreshes the record button. Any other id starts recording once. It makes sure a circular
 * buffer session sits on top of the encoder session, retrying with smaller windows when memory
 * runs out. It then either shows a not-enough-memory dialog, or reports the start, hooks up motion
 * sensors and begins watching the event's recordOrders key.
 */
package app.media2;

import android.content.res.Resources;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.util.Log;

import app.bowling.scoreboard.BowlingUtilsKt;
import app.billing.Moment;
import app.callback.CallbackDispatcher;

import com.lanvalio.android.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CameraSetupAction extends kotlin.jvm.internal.Lambda implements Function0 {
    public final VideoRecordActivity activity;
    public final int id;

    public CameraSetupAction(VideoRecordActivity activity, int id) {
        super(0);
        this.id = id;
        this.activity = activity;
    }

    public final void perform() {
        int id = this.id;
        VideoRecordActivity activity = this.activity;
        switch (id) {
            case 0:
                // The flag is cleared before the refresh, so the button is drawn for a camera that
                // has finished starting.
                activity.startingCamera = false;
                activity.updateRecordButton();
                return;
            default:
                // The flag is set before any other work, so a second call while recording is
                // active does nothing.
                if (!activity.recordingActive) {
                    activity.recordingActive = true;
                    // The circular buffer is possible only when an encoder session exists; a
                    // buffer session made earlier is reused as it is.
                    boolean isCircular = activity.encoderSession != null;
                    if (isCircular) {
                        if (activity.sequenceManager == null) {
                            // The window starts at the full bufferSeconds and each out-of-memory
                            // failure cuts it to three quarters. With 60 the tries are 60, 45, 33
                            // and 24; the next value, 18, is below 20, so the loop gives up.
                            activity.motionWindowSeconds = activity.bufferSeconds;
                            CircularBufferSession circularBuffer = null;
                            // Shrink the buffer window until the allocation fits in memory
                            while (circularBuffer == null) {
                                if (activity.motionWindowSeconds < activity.bufferSeconds / 3) {
                                    break;
                                }
                                try {
                                    EncoderSession encoderSession = activity.encoderSession;
                                    u8.l_2.v(encoderSession);
                                    circularBuffer = new CircularBufferSession(activity.motionWindowSeconds, encoderSession, activity.getHighlightBitrate(), activity.camera.getMaxFps());
                                } catch (OutOfMemoryError e) {
                                    activity.motionWindowSeconds = (activity.motionWindowSeconds * 3) / 4;
                                } catch (Exception e2) {
                                    // Failures other than running out of memory are not retried;
                                    // they propagate wrapped in a RuntimeException.
                                    throw new RuntimeException(e2);
                                }
                            }
                            // Ending below a third of the wanted window counts as failure, so the
                            // memory dialog is shown instead of starting to record.
                            if (circularBuffer == null || activity.motionWindowSeconds < activity.bufferSeconds / 3) {
                                isCircular = false;
                            } else {
                                Log.d(activity.logTag, "Circular Buffer Session created");
                                activity.sequenceManager = circularBuffer;
                            }
                        }
                    }
                    if (!isCircular) {
                        String string = activity.getString(R.string.not_enough_mem);
                        Resources resources = activity.getResources();
                        u8.l_2.x(resources, "getResources(...)");
                        activity.showErrorDialog(string, BowlingUtilsKt.formatWithDisplayName(resources, R.string.not_enough_mem_msg));
                    } else {
                        activity.reportRecordingStarted();
                        if (activity.sensorManager != null) {
                            try {
                                // The rotation sensor is registered only when the system
                                // auto-rotate setting reads 0. A failing settings lookup is
                                // swallowed, and the accelerometer is still set up.
                                if (Settings.System.getInt(activity.getContentResolver(), "accelerometer_rotation") == 0) {
                                    SensorManager sensorManager = activity.sensorManager;
                                    activity.rotationSensor = sensorManager != null ? sensorManager.getDefaultSensor(11) : null;
                                    if (activity.rotationSensor != null) {
                                        SensorManager sensorManager2 = activity.sensorManager;
                                        if (sensorManager2 != null) {
                                            // A sampling period of 1000000 microseconds gives
                                            // about one update per second.
                                            sensorManager2.registerListener(activity, activity.rotationSensor, 1000000);
                                        }
                                    }
                                }
                            } catch (Exception e3) {
                            }
                            SensorManager sensorManager3 = activity.sensorManager;
                            activity.accelerometer = sensorManager3 != null ? sensorManager3.getDefaultSensor(1) : null;
                            if (activity.accelerometer != null) {
                                SensorManager sensorManager4 = activity.sensorManager;
                                if (sensorManager4 != null) {
                                    // The accelerometer is sampled every 100000 microseconds, ten
                                    // times as often as the rotation sensor.
                                    sensorManager4.registerListener(activity, activity.accelerometer, 100000);
                                }
                            }
                            // Fresh history, gravity vector and counter for this recording, so no
                            // samples from an earlier recording carry over.
                            activity.accelHistory = new ArrayList();
                            activity.gravity = new float[3];
                            activity.sensorSampleCount = 0;
                        }
                        Moment eventRef = activity.eventRef;
                        u8.l_2.v(eventRef);
                        // eventRef must be set before recording starts; changes to recordOrders go
                        // to a CallbackDispatcher bound to the activity.
                        eventRef.watchKey("recordOrders", new CallbackDispatcher(activity, 1));
                    }
                }
                return;
        }
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        switch (this.id) {
            case 0:
                perform();
                return result;
            default:
                perform();
                return result;
        }
    }
}
