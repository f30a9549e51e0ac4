/*
 * Holds bytes for the encoder; feedInput queues at most length of them.
 */
package app.media.codec;

public final class InputChunk {
    public final int length;
    public byte[] data;

    public InputChunk(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
