// Stands in for the RTMP library's connect thread (renamed): connects and publishes, then sends the muxer's queued tags.
package rtmp;

import java.util.concurrent.TimeUnit;

public final class ConnectTask implements Runnable {
    public final SrsFlvMuxer muxer;
    public final String url;

    public ConnectTask(SrsFlvMuxer muxer, String url) {
        this.muxer = muxer;
        this.url = url;
    }

    @Override
    public final void run() {
        // A failed connect has already been reported to the listener by the connection.
        if (!muxer.stream.hasEntry(url)) {
            return;
        }
        try {
            while (!muxer.closed && !Thread.currentThread().isInterrupted()) {
                Object video = muxer.videoQueue.poll(10, TimeUnit.MILLISECONDS);
                if (video != null) {
                    muxer.send((SrsFlvMuxer.FlvTag) video);
                }
                Object audio;
                while ((audio = muxer.audioQueue.poll()) != null) {
                    muxer.send((SrsFlvMuxer.FlvTag) audio);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
