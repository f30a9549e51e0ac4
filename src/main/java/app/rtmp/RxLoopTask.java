package app.rtmp;

import android.util.Log;

import app.buffer.MediaBuffer;

/**
 * Runs the receive loop of its owner; index 0 also logs that the main loop starts.
 */
public final class RxLoopTask implements Runnable {

    public final int threadIndex;
    public final MediaBuffer owner;

    public RxLoopTask(final MediaBuffer owner, final int threadIndex) {
        this.threadIndex = threadIndex;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Every index runs the same loop; only index 0 writes the start log line first.
        switch (threadIndex) {
            case 0: {
                Log.d("RtmpConnection", "starting main rx handler loop");
                MediaBuffer.rxLoop(owner);
                break;
            }

            default: {
                MediaBuffer.rxLoop(owner);
            }
        }
    }
}
