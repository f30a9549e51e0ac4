// Stands in for the RTMP streaming library's connection listener (renamed): told when the connection fails.
package rtmp;

public interface MuxerListener {
    void reportConnectionFailed(String reason);
}
