/*
 * Value type holding a track id, a data buffer and its BufferInfo; toString, hashCode and equals
 * all use these three fields.
 */
package app.media2;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

import u8.Intrinsics;

public final class Sample2 {
	public final int trackId;
	public final ByteBuffer data;
	public final MediaCodec.BufferInfo info;

	public Sample2(int trackId, ByteBuffer data, MediaCodec.BufferInfo info) {
		Intrinsics.checkNotNullParameter(info, "info");
		this.trackId = trackId;
		this.data = data;
		this.info = info;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Sample(sid=").append(this.trackId).append(", sample=").append(this.data).append(", info=").append(this.info).append(")");
		return sb.toString();
	}

	@Override
	public int hashCode() {
		int result = Integer.valueOf(this.trackId).hashCode();
		// Uses the usual 31-multiplier combine: with trackId hash h, the result is (h*31 + data
		// hash)*31 + info hash, wrapping on int overflow.
		result = (result * 31 + this.data.hashCode()) * 31 + this.info.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object other) {
		// The same reference is equal at once; otherwise type, trackId, data and info must all
		// match.
		if (this != other) {
			if (!(other instanceof Sample2 )) {
				return false;
			}

			Sample2 sample = (Sample2)other;
			if (this.trackId != sample.trackId) {
				return false;
			}

			if (!Intrinsics.areEqual(this.data, sample.data)) {
				return false;
			}

			if (!Intrinsics.areEqual(this.info, sample.info)) {
				return false;
			}
		}

		return true;
	}
}
