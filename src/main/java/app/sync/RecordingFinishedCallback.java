package app.sync;

import kotlin.jvm.functions.Function2;

/**
 * Told when a LocalRecorder ends: invoked with the recorder and the last write failure, or null
 * when the recording finished cleanly.
 */
public interface RecordingFinishedCallback extends Function2 {
}
