/*
 * A ring buffer of encoded media packets: the bytes go into one fixed array and per-packet
 * metadata into parallel arrays of slotCount slots. writeCount and readCount are ever-growing
 * packet numbers; packet n sits in slot n % slotCount, and the live packets run from readCount to
 * writeCount - 1. append drops the oldest packets until a new one fits. getRange uses findKeyIndex
 * to turn a clock window into packet numbers, which readPacket reads back. The public methods are
 * synchronized; hasSpaceFor is not and runs inside append.
 */
package app.media2;

import android.media.MediaCodec;
import android.util.Log;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

public final class CircularBuffer {
    public final ByteBuffer buffer;
    public final int capacity;
    public final byte[] data;
    public final int[] flags;
    public final long[] presentationTimes;
    /**
     * Number of the oldest packet still kept; it only grows as old packets are dropped.
     */
    public int readCount;
    public final int[] sizes;
    public final int slotCount;
    /**
     * Clock times passed to append and used for range lookups, unlike presentationTimes, which
     * hold the codec's times.
     */
    public final long[] timestamps;
    public final int[] offsets;
    /**
     * Number the next appended packet gets; writeCount - readCount is the count of live packets.
     */
    public int writeCount;

    public CircularBuffer(int slots, int bytesSize) {
        System.gc();
        Runtime.getRuntime().gc();
        this.capacity = bytesSize;
        this.data = new byte[this.capacity];
        this.buffer = ByteBuffer.wrap(this.data);
        this.slotCount = slots;
        this.flags = new int[this.slotCount];
        this.presentationTimes = new long[this.slotCount];
        this.timestamps = new long[this.slotCount];
        this.offsets = new int[this.slotCount];
        this.sizes = new int[this.slotCount];
    }

    public final synchronized int append(ByteBuffer in, int flags, long time, long systemTime) {
        int val;
        int size;
        ByteBuffer bb;
        int offset;
        bb = in.asReadOnlyBuffer();
        size = bb.limit() - bb.position();

        // Drop the oldest packets until the new one fits
        while (!hasSpaceFor(size)) {
            readCount++;
        }
        int pos = writeCount;
        if (pos == readCount) {
            offset = 0;
        } else {
            val = (pos-1) % slotCount;
            // Packets are laid out back to back with one spare byte after each, wrapping at
            // capacity. For example, a previous packet at offset 90 with size 9 in 100 bytes gives
            // (90+9+1)%100 = 0.
            offset = (offsets[val] + sizes[val] + 1) % capacity;
        }
        val = pos % slotCount;
        this.flags[val] = flags;
        presentationTimes[val] = time;
        timestamps[val] = systemTime;
        offsets[val] = offset;
        sizes[val] = size;
        // A packet that reaches the end of the array is split, with its tail copied to the start.
        if (offset+size < capacity) {
            bb.get(data, offset, size);
        } else {
            int n = capacity - offset;
            bb.get(data, offset, n);
            bb.get(data, 0, size-n);
        }
        // Returns the new packet's number, then advances the count.
        return writeCount++;
    }

    public boolean hasSpaceFor(int size) {
        if (size > capacity) {
            Log.e("Lanvalio", "Enormous packet: " + size + " vs. buffer " + capacity);
            throw new BufferOverflowException();
        }
        if (writeCount == readCount)
            return true;
        // At most slotCount - 1 packets are kept, so a live slot is never overwritten.
        if (writeCount - readCount >= slotCount - 1)
            return false;
        int end = writeCount == readCount ? 0 : (offsets[(writeCount-1) % slotCount] + sizes[(writeCount-1) % slotCount] + 1) % capacity;
        // Free bytes run from the end of the newest packet up to the start of the oldest, modulo
        // capacity. For example, oldest at 20, end at 90 and capacity 100 give (20+100-90)%100 =
        // 30.
        int roomAvailable = (offsets[readCount % slotCount] + capacity - end) % capacity;
        return size <= roomAvailable;
    }

    public final synchronized long getTimestamp(int i) {
        return timestamps[i % slotCount];
    }

    /**
     * The caller passes a live packet number; bufferInfo receives that packet's flags, time,
     * offset and size.
     */
    public final synchronized ByteBuffer readPacket(int n, android.media.MediaCodec.BufferInfo bufferInfo) {
        int i = n % slotCount;
        int offset = offsets[i];
        int size = sizes[i];
        bufferInfo.flags = flags[i];
        bufferInfo.offset = offset;
        bufferInfo.presentationTimeUs = presentationTimes[i];
        bufferInfo.size = size;
        // A packet that does not wrap is returned as the shared backing buffer, with
        // bufferInfo.offset pointing into it.
        if (offset + size <= capacity) {
            return this.buffer;
        }
        // The packet wraps around the end of the buffer, so copy it into one piece
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(size);
        int n2 = capacity - offsets[i];
        allocateDirect.put(data, offsets[i], n2);
        allocateDirect.put(data, 0, size - n2);
        bufferInfo.offset = 0;
        return allocateDirect;
    }

    public synchronized int findKeyIndex(long time, boolean startPlaybackAtPrevIFrame) {
        int idx = writeCount - 1;
        // The target is raised to at least 1000 past the oldest timestamp; asking for the previous
        // key frame moves it 1000 earlier.
        time = Math.max(timestamps[readCount % slotCount]+1000L, time);
        time -= startPlaybackAtPrevIFrame ? 1000 : 0;
        // Walks back from the newest packet to the last one stamped at or before the target, never
        // going below readCount.
        while (idx > readCount && timestamps[idx % slotCount] > time) {
            idx--;
        }
        // Then walks forward until it reaches a packet flagged as a key frame.
        while (startPlaybackAtPrevIFrame && idx < writeCount && (flags[idx % slotCount] & MediaCodec.BUFFER_FLAG_KEY_FRAME) == 0) {
            idx++;
        }
        return idx < readCount ? -1 : idx;
    }

    /**
     * Both indices stay -1 when the buffer is empty, when the window misses the stored times, or
     * when the end index does not come after the start.
     */
    public final synchronized ClipRange getRange(long start, long end, boolean startPlaybackAtPrevIFrame) {
        ClipRange clipRange;
        clipRange = new ClipRange();
        if (writeCount != readCount) {
            long time1 = timestamps[readCount % slotCount]+1000L;
            long time2 = timestamps[(writeCount-1) % slotCount];
            if (end >= time1 && start <= time2) {
                clipRange.startIndex = findKeyIndex(Math.max(start, time1), startPlaybackAtPrevIFrame);
                clipRange.startTimeUs = timestamps[clipRange.startIndex % slotCount];
                clipRange.endIndex = findKeyIndex(Math.min(end, time2), false);
                clipRange.endTimeUs = timestamps[clipRange.endIndex % slotCount];
                if (clipRange.endIndex < 0) {
                    clipRange.startIndex = -1;
                } else if (clipRange.endIndex <= clipRange.startIndex) {
                    clipRange.startIndex = -1;
                    clipRange.endIndex = -1;
                }
            }
        }
        return clipRange;
    }
}
