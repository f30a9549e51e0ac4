package flv;

import rtmp.SrsFlvMuxer;

/**
 * Work run on its own thread, chosen by kind; 11 closes a stopped muxer's connection.
 */
public final class MuxerCloseTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public MuxerCloseTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 11: {
                // arg is the listener captured before stop cleared the muxer.
                SrsFlvMuxer muxer = (SrsFlvMuxer) target;
                muxer.stream.close();
                break;
            }
        }
    }
}
