package com.lanvalio.recorder;

import app.media2.VideoRecordActivity;

/**
 * Adds no members to VideoRecordActivity; only the class itself differs.
 */
public final class LandscapeVideoRecorderActivity extends VideoRecordActivity {
}
