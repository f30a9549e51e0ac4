package app.event.ui;

/**
 * Listener that a VideoController holds to reach its VideoSlotScheduler.
 */
public final class VideoSlotListener {

    public final VideoSlotScheduler scheduler;

    public VideoSlotListener(VideoSlotScheduler scheduler) {
        this.scheduler = scheduler;
    }

}
