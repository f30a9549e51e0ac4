// Stands in for the video-analytics SDK's event base (renamed; also imported as app.tracking.BaseEvent): neither trackable nor a playback event unless a subclass says so; a sink may mark it dropped or recorded.
package base;

import app.event.Event;

public abstract class BaseEvent implements Event {
    public boolean dropped;
    public boolean recorded;

    @Override
    public boolean isTrackable() {
        return false;
    }

    public boolean isPlaybackEvent() {
        return false;
    }

    @Override
    public boolean isDropped() {
        return dropped;
    }

    @Override
    public boolean isRecorded() {
        return recorded;
    }
}
