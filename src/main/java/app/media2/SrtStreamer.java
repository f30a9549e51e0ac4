package app.media2;

import android.media.MediaCodec;
import android.util.Log;

import app.ui2.BitrateTask;

import collections.CollectionUtils2;

import com.google.android.exoplayer2.source.smoothstreaming.a_2;
import com.lanvalio.srt.SRTLib;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;

import queue.BoundedQueue;

import kotlin.ranges.IntRange;

import p9.StringUtils;

import u8.Intrinsics;

public final class SrtStreamer implements EncoderListener {

    public final String url;
    public final MediaEncoder config;
    public final int frameRate;
    public final int width;
	public final int height;
    public final int channels;
	public final Map abrConfig;
	public final FavoriteCellState listener;

	public final String logTag = "SP_SRTStreamer";
	public final int audioStreamId = 1;
	public final int avcCodecId = 27;
	public final int hevcCodecId = 173;
	public final int aacCodecId = 86018;

	/**
	 * Stays 0 until start creates a socket; stop closes it only when it is positive.
	 */
	public int socket;
	public final int averageWindow = 3;

	public long timeoutMs;
	public long lastAudioTime;
	public long lastVideoTime;
	public final BoundedQueue bitrateHistory;
	public final Timer statsTimer;

	public final SRTLib srtLib = new SRTLib();
	public boolean stopped = false;
	public final SampleQueues caches;

	public SrtStreamer(String url, MediaEncoder config, int frameRate, int width, int height, int channels,
				Map abrConfig, int cacheCount, FavoriteCellState listener) {
		Intrinsics.checkNotNullParameter(url, "url");
		Intrinsics.checkNotNullParameter(abrConfig, "abrConfig");
		Intrinsics.checkNotNullParameter(listener, "listener");
		this.url = url;
		this.config = config;
		this.frameRate = frameRate;
		this.width = width;
		this.height = height;
		this.channels = channels;
		this.abrConfig = abrConfig;
		this.listener = listener;

		this.timeoutMs = 20000;
		this.lastAudioTime = System.currentTimeMillis();
		this.lastVideoTime = System.currentTimeMillis();
		this.bitrateHistory = new BoundedQueue(this.averageWindow);
		this.statsTimer = new Timer();
		this.caches = new SampleQueues(cacheCount);
	}

	public final LinkedBlockingQueue packetQueue = new LinkedBlockingQueue();

	@Override
	public final void onVideoSample(final ByteBuffer buffer, final MediaCodec.BufferInfo info) {
		if (buffer != null && info != null) {
			// Video samples are tagged with audioStreamId, which is 1, and audio samples with 0.
			packetQueue.offer(new Sample2(audioStreamId, this.copyBuffer(buffer), info));
		}
	}

	@Override
	public final void onAudioSample(final ByteBuffer buffer, final MediaCodec.BufferInfo info) {
		if (buffer != null && info != null) {
			packetQueue.offer(new Sample2(0, this.copyBuffer(buffer), info));
		}
	}

	@Override
	public final Long[] getVideoTimestamps() {
		BoundedQueue videoTimes = this.caches.videoTimes;
        // Snapshot of the current entries as a Long array; it is sized to the queue so toArray
        // fills it in place.
        return (Long[])(videoTimes.toArray(new Long[videoTimes.size()]));
    }

	@Override
	public final void onPrepared() {
		// nothing to prepare for SRTS
	}

	@Override
	public final Long[] getAudioTimestamps() {
		BoundedQueue audioTimes = this.caches.audioTimes;

        return (Long[])(audioTimes.toArray(new Long[audioTimes.size()]));
    }

	@Override
	public final void onCodecConfig(final ByteBuffer sps, final ByteBuffer pps) {
		// sps and pps not sent for SRTS
	}


	public final ByteBuffer copyBuffer(final ByteBuffer original) {
		Intrinsics.checkNotNullParameter(original, "original");
		byte[] safeBuffer = new byte[original.remaining()];
		original.asReadOnlyBuffer().get(safeBuffer, 0, original.remaining());
		ByteBuffer copy = ByteBuffer.wrap(safeBuffer);
		Intrinsics.checkNotNullExpressionValue(copy, "wrap(...)");
		return copy;
	}

	// Average over the last samples, or null until enough have been collected.
	public final Integer averageBitrate() {
		// Integer mean once averageWindow (3) entries exist: 3000, 4000 and 5000 give 4000, while
		// 1, 1 and 2 give 1 because the division truncates.
		if (this.bitrateHistory.size() >= this.averageWindow) {
			Iterator iterator = this.bitrateHistory.iterator();
			int sum = 0;
			while (iterator.hasNext()) {
				sum += ((Number) iterator.next()).intValue();
			}
			return sum / this.bitrateHistory.size();
		}
		return null;
	}

	public final int getTargetDelay() {
		return config.videoEncoder.targetDelay;
	}

	public final double getMaxAtFactor() {
		Object maxAtFactor = this.abrConfig.get("maxAtFactor");
		// Only a Double value counts; a missing key or an Integer such as 1 yields 0.9.
		return maxAtFactor != null && (maxAtFactor instanceof Double)
				? (double)((Double)maxAtFactor) : 0.9;
	}

	public final Thread sendThread = new Thread(new a_2(this, 25));

	@Override
	public final void start() {
		String streamUrl = this.url;
		if (StringUtils.isBlank(streamUrl)) {
			throw new IllegalArgumentException("Invalid URL".toString());
		}
		if (streamUrl.endsWith("/")) {
			IntRange intRange = new IntRange(0, streamUrl.length() - 2);
			if (!intRange.isEmpty()) {
				streamUrl = streamUrl.substring(Integer.valueOf(0).intValue(), Integer.valueOf(intRange.getLast()).intValue() + 1);
				Intrinsics.checkNotNullExpressionValue(streamUrl, "this as java.lang.String\u2026ing(startIndex, endIndex)");
			} else {
				streamUrl = "";
			}
		}

		String path = StringUtils.replace(streamUrl, "srt://", "", false);
		// Continuing the example, the path is h:9000/a/b and its first slash-separated part,
		// h:9000, holds the host and port.
		String hostPort = (String) CollectionUtils2.first(StringUtils.split(path, new String[]{"/"}, 0, 6));
		if (StringUtils.isBlank(hostPort)) {
			throw new IllegalArgumentException("Invalid host:port".toString());
		}
		List hostPortStreamId = StringUtils.split(hostPort, new String[]{":"}, 0, 6);
		// Exactly one colon is accepted; h alone or h:1:2 fails with Missing port.
		if (((Collection)hostPortStreamId).size() != 2) {
			throw new IllegalArgumentException("Missing port".toString());
		}
		if (StringUtils.isBlank((CharSequence) hostPortStreamId.get(0))
				|| StringUtils.isBlank((CharSequence) hostPortStreamId.get(1))) {
			throw new IllegalArgumentException("Invalid host:port".toString());
		}
		String host = (String) hostPortStreamId.get(0);
		// A non-numeric port makes parseInt throw NumberFormatException.
		int port = Integer.parseInt((String) hostPortStreamId.get(1));
		// Removing h:9000/ from the path leaves the stream id a/b.
		String streamId = StringUtils.replace(path, hostPort.concat("/"), "", false);
		if (StringUtils.isBlank(streamId)) {
			throw new IllegalArgumentException("Invalid streamid".toString());
		}

		MediaEncoder config = this.config;
		config.listener = this;
		this.srtLib.setLogLevel(7);
		this.srtLib.startupAV();

		// The assignment keeps the socket for stop; a result of 0 or below aborts start with an
		// exception.
		if ((this.socket = this.srtLib.createAVSocket()) <= 0) {
			throw new IllegalArgumentException("Failed to create AV Socket".toString());
		}

		boolean isHevc = Intrinsics.areEqual(config.mimeType, "hevc");

		// The codec id depends only on whether mimeType equals hevc; any other value uses
		// avcCodecId.
		int codecId = isHevc ? hevcCodecId : avcCodecId;
		int audioCodecId = this.aacCodecId;
		this.srtLib.addVideoStream(this.socket, codecId,
				this.width, this.height, 1000, this.frameRate);
		this.srtLib.addAudioStream(this.socket, audioCodecId, 1000, 44100, this.channels);
		int result = srtLib.connectAVSocket(socket, host, port, streamId);
		FavoriteCellState ls = this.listener;
		// On a negative result the activity is told on the main thread if a live stream is set,
		// and start returns without starting the send thread, timer or encoders.
		if (result < 0) {
			String msg = "Failed to connect to SRT server (" + result + ")";
			Log.d(this.logTag, msg);
			VideoRecordActivity activity = (VideoRecordActivity) ls;
			if (activity.liveStream != null) {
				activity.runOnMainThread(new DeferredAction(activity, 14));
			}
			return;
		}
		this.sendThread.start();
		// First tick after 1000 ms, then every 1000 ms.
		this.statsTimer.scheduleAtFixedRate(new BitrateTask(this, 12), 1000, 1000);

		VideoRecordActivity activity = (VideoRecordActivity) ls;
		// The encoders come from the activity's mediaEncoder, not from config, and start only
		// after the connection has succeeded.
		MediaEncoder encoder = activity.mediaEncoder;
		if (encoder != null) {
			encoder.videoEncoder.start();
			encoder.audioEncoder.start();
		}

		activity.runOnMainThread(new DeferredAction(activity, 16));
	}

	@Override
	public final void stop() {
		this.statsTimer.cancel();
		// Neither the thread nor the timer can be restarted, so a stopped instance cannot be
		// started again.
		this.sendThread.interrupt();
		int socket = this.socket;
		if (socket > 0) {
			this.srtLib.closeAVSocket(socket);
		}


		this.config.listener = null;

	}
}
