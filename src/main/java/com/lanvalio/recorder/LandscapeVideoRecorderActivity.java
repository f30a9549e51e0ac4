package com.lanvalio.recorder;

/**
 * Adds no members to FullVideoRecordActivity; only the class itself differs.
 */
public final class LandscapeVideoRecorderActivity extends FullVideoRecordActivity {
}
