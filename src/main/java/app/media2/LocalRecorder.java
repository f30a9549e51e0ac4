/*
 * Writes encoded audio and video packets to an MP4 file on a background thread that the
 * constructor starts. Encoder callbacks append each packet to a circular buffer and queue its
 * index with a track flag. The consumer loop in run takes these indices in order, skips everything
 * before the first video key frame, and writes samples through MediaMuxer. A negative index ends
 * the loop; the muxer is then stopped and released, the metadata saved, a middle-frame thumbnail
 * made, and the callback given this recorder and the leftover error or null.
 */
package app.media2;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

import app.billing.PlayableEvent;
import app.callback.MapBuilder;
import app.media.MediaHelper;
import app.sync.RecordingFinishedCallback;
import kotlin.jvm.functions.Function2;

public final class LocalRecorder implements Runnable, EncodedDataListener {
    public final MediaFormat audioFormat;
    public int audioTrackIndex;
    public final MediaCodec.BufferInfo bufferInfo;
    /**
     * Holds the packet bytes between the encoder callbacks and the consumer thread; the queue
     * carries only the indices that append returns.
     */
    public final CircularBuffer encoder;
    /**
     * Set on the first video key frame and never cleared, so the written file always begins with
     * that key frame.
     */
    public boolean keyFrameSeen;
    public final Function2 callback;
    /**
     * Null until run has added the tracks and started it; the data callbacks drop packets while it
     * is null.
     */
    public MediaMuxer muxer;
    public final LinkedBlockingQueue<QueueEntry> queue;
    public final RecordingInfo recordingInfo;
    public long startTimeMs;
    public boolean stopping;
    public int videoTrackIndex;
    public final MediaFormat videoFormat;

    public LocalRecorder(PlayableEvent event, MediaFormat videoFormat, MediaFormat mediaFormat, boolean external, RecordingFinishedCallback callback) {
        this.videoFormat = videoFormat;
        this.audioFormat = mediaFormat;
        this.callback = callback;
        String timeStamp = new SimpleDateFormat("yyyy_MM_d_k_m_s", Locale.getDefault()).format(new Date());
        this.recordingInfo = new RecordingInfo(MapBuilder.concat("Vidmark_", timeStamp), external);
        this.encoder = new CircularBuffer(4000, 25000000);
        this.audioTrackIndex = -1;
        Thread bgThread = new Thread(this, "LocalRecorder");
        this.bufferInfo = new MediaCodec.BufferInfo();
        this.queue = new LinkedBlockingQueue<>();
        this.recordingInfo.ownerKey = event.getKey();
        Object field = event.inner.getField("name");
        this.recordingInfo.ownerName = field instanceof String ? (String) field : null;
        Object locationName = event.valueForKeyPath("location.name");
        this.recordingInfo.locationName = locationName instanceof String ? (String) locationName : null;
        // Orientation is portrait only when width is strictly less than height: 720 by 1280 is
        // portrait, while 1280 by 720 and 1080 by 1080 are landscape.
        this.recordingInfo.orientation = videoFormat.getInteger("width") < videoFormat.getInteger("height") ? "portrait" : "landscape";
        MediaHelper.saveRecording(this.recordingInfo);
        bgThread.start();
    }

    @Override
    public final void onAudioData(ByteBuffer data, MediaCodec.BufferInfo info) {
        // A packet is accepted only once the muxer exists, while not stopping, and when both the
        // buffer and the reported size are non-empty.
        if (this.muxer != null && !this.stopping && data.remaining() > 0 && info.size > 0) {
            int bufferIndex = this.encoder.append(data, info.flags, info.presentationTimeUs, System.currentTimeMillis());
            this.queue.add(new QueueEntry(false, bufferIndex));
        }
    }

    @Override
    public final void onVideoData(ByteBuffer data, MediaCodec.BufferInfo info) {
        if (this.muxer != null && !this.stopping && data.remaining() > 0 && info.size > 0) {
            int bufferIndex = this.encoder.append(data, info.flags, info.presentationTimeUs, System.currentTimeMillis());
            LinkedBlockingQueue<QueueEntry> queue = this.queue;
            queue.add(new QueueEntry(true, bufferIndex));
            // Logs each time the backlog is a non-zero multiple of 10, such as 10, 20 or 30
            // entries.
            if (queue.size() > 0 && queue.size() % 10 == 0) {
                MapBuilder.logQueueSize("Local recorder queue size: ", queue.size(), "Vidmark");
            }
        }
    }

    @Override
    public final void run() {
        Function2 callback = this.callback;
        MediaCodec.BufferInfo bufferInfo = this.bufferInfo;
        RecordingInfo recordingInfo = this.recordingInfo;
        try {
            this.startTimeMs = new Date().getTime();
            // Tracks must be added before start; without an audio format, audioTrackIndex keeps
            // its initial -1.
            this.muxer = new MediaMuxer(recordingInfo.getVideoFile().getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            this.videoTrackIndex = this.muxer.addTrack(this.videoFormat);
            MediaFormat audioFormat = this.audioFormat;
            if (audioFormat != null) {
                this.audioTrackIndex = this.muxer.addTrack(audioFormat);
            }
            this.muxer.start();
            recordingInfo.startTime = this.startTimeMs;
            MediaHelper.saveRecording(recordingInfo);
        } catch (Exception e) {
            // The muxer could not be set up: store what is known and report the error
            recordingInfo.endTime = new Date().getTime();
            recordingInfo.fileSize = recordingInfo.getVideoFile().length();
            MediaHelper.saveRecording(recordingInfo);
            this.muxer = null;
            // With muxer set back to null, the callbacks accept no further packets, and the
            // callback gets the setup exception at once.
            callback.invoke(this, e);
            return;
        }

        Exception failure = null;
        int failures = 0;
        while (true) {
            LinkedBlockingQueue<QueueEntry> queue = this.queue;
            try {
                // take blocks until an entry arrives, so entries are written in the order the
                // callbacks queued them.
                QueueEntry entry = queue.take();
                if (queue.size() > 0 && queue.size() % 10 == 0) {
                    Log.w("Vidmark", "Draining queue (size: " + queue.size() + ")");
                }
                int index = entry.index;
                if (index < 0) {
                    // A negative index marks the end of the stream
                    Log.d("Vidmark", "LocalRecorder done, exiting consumer loop");
                    break;
                }
                // The bufferInfo passed to readPacket is the one then checked for the key frame
                // flag and handed to writeSampleData.
                ByteBuffer buffer = this.encoder.readPacket(index, bufferInfo);
                boolean forVideoTrack = entry.forVideoTrack;
                // Only a key frame on the video track starts writing; an audio packet carrying
                // that flag does not.
                if (forVideoTrack && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                    this.keyFrameSeen = true;
                }
                // Nothing is written before the first video key frame
                if (!this.keyFrameSeen) {
                    continue;
                }
                int trackIndex = forVideoTrack ? this.videoTrackIndex : this.audioTrackIndex;
                System.currentTimeMillis();
                this.muxer.writeSampleData(trackIndex, buffer, bufferInfo);
                // A successful write clears earlier failures
                failure = null;
                failures = 0;
            } catch (Exception e) {
                failure = e;
                Log.e("Vidmark", "LocalRecorder failed", failure);
                if (failures < 3) {
                    failures++;
                    Log.e("Vidmark", "LocalRecorder failure ignored (" + failures + ")", failure);
                    continue;
                }
                break;
            }
        }

        // The end time is taken before stop(); the size is read once the muxer has finalized the
        // file.
        recordingInfo.endTime = new Date().getTime();
        int stopAttempts = 0;
        // stop is retried up to three times, 100 ms apart, for general exceptions; success or an
        // IllegalStateException leaves the loop at once.
        while (stopAttempts < 3) {
            try {
                MediaMuxer muxer = this.muxer;
                if (muxer != null) {
                    muxer.stop();
                }
            } catch (IllegalStateException e) {
                // the muxer is not running anymore
            } catch (Exception e) {
                stopAttempts++;
                Log.e("Vidmark", "Failed to stop muxer, will try again in a bit", e);
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                continue;
            }
            break;
        }
        Log.d("Vidmark", "LocalRecorder muxer stopped");
        try {
            MediaMuxer muxer = this.muxer;
            if (muxer != null) {
                muxer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.muxer = null;
        recordingInfo.fileSize = recordingInfo.getVideoFile().length();
        MediaHelper.saveRecording(recordingInfo);

        // Use the frame in the middle of the recording as its thumbnail
        Bitmap bitmap = null;
        try {
            Long endTime = recordingInfo.endTime;
            long end = endTime != null ? endTime.longValue() : 0L;
            Long startTime = recordingInfo.startTime;
            // Half the duration in milliseconds: a start of 10,000 and an end of 70,000 give
            // 30,000. A missing end counts as 0, which makes the value negative, so the thumbnail
            // falls back to time 0.
            long halfDurationMs = (end - (startTime != null ? startTime.longValue() : 0L)) / 2;
            File file = recordingInfo.getVideoFile();
            long thumbnailTimeMs = 0L;
            if (halfDurationMs >= 0L) {
                thumbnailTimeMs = halfDurationMs;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getPath());
                // getFrameAtTime takes microseconds, so 30,000 ms becomes 30,000,000.
                bitmap = retriever.getFrameAtTime(thumbnailTimeMs * 1000L);
            } catch (RuntimeException e) {
                // no frame could be read, the recording keeps no thumbnail
            } finally {
                try {
                    retriever.release();
                } catch (RuntimeException e) {
                }
            }
            if (bitmap != null) {
                // Writes a JPEG at quality 80; try-with-resources closes the stream even if
                // compress throws.
                try (FileOutputStream out = new FileOutputStream(recordingInfo.getThumbnailFile())) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
            }
        } catch (Exception e) {
            Log.d("Vidmark", "Failed to generate a thumbnail for the recording", e);
        }
        // The error is null after a clean end; otherwise it is the exception from the last failure
        // not followed by a successful write.
        callback.invoke(this, failure);
    }
}
