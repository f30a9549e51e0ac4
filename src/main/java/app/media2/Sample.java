/*
 * Pairs one encoded buffer and its MediaCodec metadata with the track it belongs to, with equality
 * and hashing over all three fields.
 */
package app.media2;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.util.Objects;

public final class Sample {
    public final TrackType type;
    public final ByteBuffer buffer;
    public final MediaCodec.BufferInfo info;

    public Sample(TrackType trackType, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        this.type = trackType;
        this.buffer = byteBuffer;
        this.info = bufferInfo;
    }

    @Override
    public final String toString() {
        return "Sample(type=" + this.type + ", sample=" + this.buffer + ", info=" + this.info + ")";
    }

    @Override
    public final int hashCode() {
        return (((this.type.hashCode() * 31) + this.buffer.hashCode()) * 31) + this.info.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Sample)) {
            return false;
        }
        Sample sample = (Sample) obj;
        // ByteBuffer.equals compares the remaining contents, so distinct buffers holding the same
        // remaining bytes match on that field.
        return this.type == sample.type && Objects.equals(this.buffer, sample.buffer) && Objects.equals(this.info, sample.info);
    }
}
