// Stands in for the video-analytics SDK's stats core under its minified name: no beacons are sent here; release ends the session.
package c0;

public final class g_2 {
    public final String environmentKey;
    public boolean released;

    public g_2(String environmentKey) {
        this.environmentKey = environmentKey;
    }

    public final void release() {
        released = true;
    }
}
