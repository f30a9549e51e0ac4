/*
 * Base for playback analytics events. It holds the originating session data plus settable slots
 * for client, error, app and device query data, and reports every subclass as a playback event.
 */
package app.analytics;

import app.keys.AppQueryData;
import app.keys.ClientQueryData;
import app.keys.DeviceQueryData;
import app.keys.ErrorQueryData;
import app.keys.SessionQueryData;

public abstract class MediaEvent extends base.BaseEvent {
    public ClientQueryData contentInfo;
    public ErrorQueryData adContext;
    public AppQueryData playerState;
    public DeviceQueryData sessionInfo;
    /**
     * Defaults to false; among the shown classes only PlayerEvent's single-argument constructor
     * sets it to true.
     */
    public boolean flushImmediately = false;
    public final SessionQueryData source;

    public MediaEvent(SessionQueryData source) {
        this.source = source;
    }

    @Override
    public final boolean isPlaybackEvent() {
        return true;
    }

    public boolean isAdEvent() {
        return false;
    }
}
