/*
 * Contract for a sink that takes byte payloads per stream index and reports readiness.
 */
package app.stream;

public interface ByteSink {
    void write(int streamIdx, int sampleType, byte[] data);
    boolean hasEntry(String key);
    boolean isReady();
    void close();
    void writeAt(int streamIdx, int position, byte[] data);
    void setDimensions(int width, int height);
}
