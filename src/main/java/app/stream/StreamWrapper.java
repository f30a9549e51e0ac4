/*
 * Adapts a MediaBuffer to the ByteSink interface: each call is forwarded to the buffer built from
 * the given listener, so the buffer is the only state and callers may also reach it through the
 * public delegate field.
 */
package app.stream;

import app.buffer.MediaBuffer;

import rtmp.MuxerListener;

public final class StreamWrapper implements ByteSink {
    public final MediaBuffer delegate;

    public StreamWrapper(MuxerListener listener) {
        this.delegate = new MediaBuffer(listener);
    }

    @Override public final void write(int streamIdx, int sampleType, byte[] data) { delegate.write(streamIdx, sampleType, data); }
    @Override public final boolean hasEntry(String key) { return delegate.hasEntry(key); }
    @Override public final boolean isReady() { return delegate.isReady(); }
    @Override public final void close() { delegate.close(); }
    /**
     * The second argument goes through unchanged as the buffer's second writeAt parameter,
     * whatever the interface names it.
     */
    @Override public final void writeAt(int streamIdx, int sampleType, byte[] data) { delegate.writeAt(streamIdx, sampleType, data); }
    /**
     * Dimensions are not forwarded as a call; they are written straight into the buffer's width
     * and height fields.
     */
    @Override public final void setDimensions(int width, int height) { delegate.width = width; delegate.height = height; }
}
