// Stands in for the video-analytics SDK's customer data (renamed): the player and video data sets attached to a monitor.
package keys;

import java.util.ArrayList;
import java.util.List;

public final class CameraOptionsCallback {
    public Metadata pnmData;
    public AuthListener vidData;
    public final List<Object> attached = new ArrayList<>();

    // each attached set is reported with the monitor's events
    public final void attachData(Object data) {
        if (data != null && !attached.contains(data)) {
            attached.add(data);
        }
    }
}
