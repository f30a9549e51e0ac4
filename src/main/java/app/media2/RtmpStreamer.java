/*
 * Feeds encoded audio and video from a MediaEncoder into an RTMP path built on an SrsFlvMuxer and
 * its StreamWrapper. The encoder callbacks copy each buffer into packetQueue and store SPS and PPS
 * on the muxer state. start reopens the handler, rebuilds the muxer queues, registers with the
 * encoder, connects on a worker thread and starts sendThread and a one-second stats timer. stop
 * undoes these steps and hands the muxer to a close task. sendThread and statsTimer are
 * single-use, so each instance runs one start/stop cycle.
 */
package app.media2;

import android.media.MediaCodec;
import android.util.Log;

import app.scoreboard.TagScorePanel;
import app.stream.StreamWrapper;
import app.ui2.BitrateTask;

import com.google.android.exoplayer2.source.smoothstreaming.a_2;

import flv.MuxerCloseTask;
import flv.MuxerState;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;

import queue.BoundedQueue;

import rtmp.ConnectTask;
import rtmp.MuxerListener;
import rtmp.SrsFlvMuxer;

import u8.Intrinsics;

public final class RtmpStreamer implements EncoderListener, MuxerListener {

    public final String url;
    public final MediaEncoder config;
    public final int channels;

    public boolean running;
    public final Map abrConfig;
    public final FavoriteCellState listener;
	public final String logTag = "SP_RTMPStreamer";

    /**
     * Set to null by stop; the methods that read it null-check it, so calls after stop fall
     * through to empty results.
     */
    public SrsFlvMuxer muxer;
	public final StreamWrapper rtmpHandler;
	public long lastAudioTime;
	public long lastVideoTime;
	public long connectTimeout;
	public final Timer statsTimer;

	public RtmpStreamer(final String url, final MediaEncoder config, final int channels,
				 final Map abrConfig, final int connectTimeout,
				 final FavoriteCellState listener) {
		super();
		this.url = url;
		this.config = config;
		this.channels = channels;
		this.abrConfig = abrConfig;
		this.listener = listener;
		this.rtmpHandler = new StreamWrapper(this);
		this.muxer = new SrsFlvMuxer(this, rtmpHandler);
		// The constructor's connectTimeout argument goes to the muxer, where start uses it for the
		// TagScorePanel; the field of the same name is fixed at 20000.
		this.muxer.timeout = connectTimeout;
		this.connectTimeout = 20000;
		this.lastAudioTime = System.currentTimeMillis();
		this.lastVideoTime = System.currentTimeMillis();
		this.statsTimer = new Timer();
	}

	public final LinkedBlockingQueue packetQueue = new LinkedBlockingQueue();

	@Override
	public final void onVideoSample(final ByteBuffer buffer, final MediaCodec.BufferInfo info) {
		if (buffer != null && info != null) {
			// The copy keeps the queued sample independent of the encoder's buffer; a null buffer
			// or info is dropped without notice.
			packetQueue.offer(new Sample(TrackType.Video, this.copyBuffer(buffer), info));
		}
	}

	@Override
	public final void onAudioSample(final ByteBuffer buffer, final MediaCodec.BufferInfo info) {
		if (buffer != null && info != null) {
			packetQueue.offer(new Sample(TrackType.Audio, this.copyBuffer(buffer), info));
		}
	}

	@Override
	public final Long[] getVideoTimestamps() {
		SrsFlvMuxer current = this.muxer;
		Long[] timestamps;
		TagScorePanel scorePanel = null;
		if (current != null) {
			scorePanel = current.scorePanel;
		}
		// Before start or after stop there is no muxer or no panel, so an empty array is returned
		// instead of null.
		timestamps = scorePanel != null ? scorePanel.getRightScores() : null;

		return timestamps != null ? timestamps : new Long[0];
	}

	@Override
	public final void onPrepared() {
		SrsFlvMuxer current = this.muxer;
		if (current != null) {
			// Fixes the muxer to one channel at 44100 Hz whatever the channels field holds;
			// nothing happens without a muxer.
			current.state.channels = 1;
		}
		if (current != null) {
			current.sampleRate = 44100;
		}

	}

	/**
	 * Returns the same right scores as getVideoTimestamps, with the same empty-array fallback.
	 */
	@Override
	public final Long[] getAudioTimestamps() {
		SrsFlvMuxer current = this.muxer;
		Long[] timestamps;
		TagScorePanel scorePanel = null;
		if (current != null) {
			scorePanel = current.scorePanel;
		}
		timestamps = scorePanel != null ? scorePanel.getRightScores() : null;

		return timestamps != null ? timestamps : new Long[0];
	}

	@Override
	public final void onCodecConfig(ByteBuffer sps, ByteBuffer pps) {
		SrsFlvMuxer current = this.muxer;
		if (current != null) {
			MuxerState state = current.state;
			state.sps = sps;
			state.pps = pps;
		}
	}


	public final ByteBuffer copyBuffer(final ByteBuffer original) {
		Intrinsics.checkNotNullParameter(original, "original");
		// Copies from position to limit: a buffer at position 4 with limit 10 gives a 6-byte
		// array, and reading through a read-only view leaves the original at position 4.
		byte[] safeBuffer = new byte[original.remaining()];
		original.asReadOnlyBuffer().get(safeBuffer, 0, original.remaining());
		ByteBuffer copy = ByteBuffer.wrap(safeBuffer);
		Intrinsics.checkNotNullExpressionValue(copy, "wrap(...)");
		return copy;
	}

	public final Thread sendThread = new Thread(new a_2(this, 24));

	public final void reportConnectionFailed(String reason) {
		Intrinsics.checkNotNullParameter(reason, "reason");
		String msg = "onConnectionFailedRtmp ".concat(reason);
		Log.d(logTag, msg);
		final FavoriteCellState ls = listener;
		// The listener is cast to VideoRecordActivity; the failure action is posted to the main
		// thread only while a live stream is set.
		if (((VideoRecordActivity)ls).liveStream != null) {
			((VideoRecordActivity)ls).runOnMainThread(new DeferredAction((VideoRecordActivity)ls, 14));
			return;
		}
	}

	@Override
	public final void start() {

    	rtmpHandler.delegate.closed = false;

        SrsFlvMuxer current = this.muxer;
        if (current != null) {
			// Rebuild both send queues with a bounded capacity.
			int cacheCapacity = 300;
			synchronized (current.audioQueue) {
				LinkedBlockingQueue cache = current.audioQueue;
				// Rejects shrinking below the queued content: a bounded queue of capacity 500
				// holding 450 items gives 450 minus 50 = 400, which is above 300, so it throws.
				if (cacheCapacity < cache.size() - cache.remainingCapacity()) {
					throw new RuntimeException("Can't fit current cache inside new cache size");
				}
				LinkedBlockingQueue temp = new LinkedBlockingQueue(cacheCapacity);
				cache.drainTo(temp);
				current.audioQueue = temp;
			}
			synchronized (current.videoQueue) {
				LinkedBlockingQueue cache = current.videoQueue;
				if (cacheCapacity < cache.size() - cache.remainingCapacity()) {
					throw new RuntimeException("Can't fit current cache inside new cache size");
				}
				LinkedBlockingQueue temp = new LinkedBlockingQueue(cacheCapacity);
				cache.drainTo(temp);
				current.videoQueue = temp;
			}
		}
		if (muxer != null) {
			muxer.stream.setDimensions(config.width, config.height);
		}

		config.listener = this;

        if (muxer != null) {
            SrsFlvMuxer connecting = muxer;
            (connecting.workerThread = new Thread(new ConnectTask(connecting, url))).start();
            connecting.scorePanel = new TagScorePanel(connecting.timeout, connecting.statsInterval);
        }

        sendThread.start();
		// First run after 1000 ms, then every 1000 ms; a cancelled Timer cannot be rescheduled,
		// which also ties the instance to one start.
		statsTimer.scheduleAtFixedRate(new BitrateTask(this, 11), 1000, 1000);
    }

	@Override
    public final void stop() {
        statsTimer.cancel();
        config.listener = null;
        SrsFlvMuxer current = this.muxer;
        if (current != null) {
            MuxerListener muxerListener = current.listener;
            Long zero = 0L;
            TagScorePanel scorePanel = current.scorePanel;
            // Disables the panel, cancels its timer and empties both value queues under their own
            // locks, resetting each counter to 0.
            scorePanel.tagEnabled = false;
            ((Timer) scorePanel.handle).cancel();
            scorePanel.handle = null;
            synchronized ((BoundedQueue) scorePanel.leftValues) {
                ((BoundedQueue) scorePanel.leftValues).clear();
                scorePanel.scorePanel = zero;
            }
            synchronized ((BoundedQueue) scorePanel.rightValues) {
                ((BoundedQueue) scorePanel.rightValues).clear();
                scorePanel.total = zero;
            }
            current.scorePanel = null;
            current.handler.removeCallbacks(null);
            Thread workerThread = current.workerThread;
            if (workerThread != null) {
                workerThread.interrupt();
                try {
                    // Waits at most 100 ms; if this thread is interrupted while waiting, the
                    // worker is interrupted again and the field is cleared anyway.
                    current.workerThread.join(100L);
                } catch (InterruptedException e) {
                    current.workerThread.interrupt();
                }
                current.workerThread = null;
            }
            // Drops pending packets and codec config and marks writer, state and muxer as stopped
            // before the asynchronous close.
            current.audioQueue.clear();
            current.videoQueue.clear();
            MuxerState state = current.state;
            state.sps = null;
            state.pps = null;
            state.writer.running = false;
            state.started = false;
            current.closed = true;
            Log.i("SrsFlvMuxer", "SrsFlvMuxer closed");
            // The final close runs on its own thread.
            new Thread(new MuxerCloseTask(11, current, muxerListener)).start();
        }
        muxer = null;
        sendThread.interrupt();
    }
}
