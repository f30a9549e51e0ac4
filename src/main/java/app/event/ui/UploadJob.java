package app.event.ui;

/**
 * Tracks one upload's lifecycle flags and error. createdAt is taken at construction in epoch
 * milliseconds.
 */
public final class UploadJob {
    public String jobId;
    public String errorMessage;
    public ResolveState state = ResolveState.Idle;
    public boolean started = false;
    public boolean finished = false;
    public boolean cancelled = false;
    public long createdAt = 0L;
    // The event recording's video URL, once known
    public String url;
    // Its hero (preview) video URL, played muted in the closed event's header
    public String path;
    // Earliest time (epoch ms) the next highlights request may be sent
    public long nextRequestTime = 0L;

    public UploadJob() {
        this.createdAt = System.currentTimeMillis();
    }
}
