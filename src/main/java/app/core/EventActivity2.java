/*
 * Base activity for a live event or place. onCreate takes the key from the launching intent, and
 * loadLiveStreamConfig shows the wait view and requests live-stream-config from the server for
 * that key.
 */
package app.core;

import android.os.Bundle;

import app.core2.Completion;
import app.callback.MapBuilder;

public abstract class EventActivity2 extends ScoreActivity {
    public static final int DEFAULT_MODE;
    public String streamKey;
    public final int timeoutSeconds = 40;
    public final int pollSeconds = 15;
    public final int refreshSeconds = 60;
    /**
     * The recorder's ring buffer (ClickHandler): its length in seconds is the memory class in MB
     * times bufferFactor / 38.3, at least minBufferDuration and at most maxBufferDuration.
     */
    public final int bufferFactor = 40;
    public final int minBufferDuration = 15;
    public final int maxBufferDuration = 60;
    public boolean isEvent = true;

    static {
        DEFAULT_MODE = 0;
    }

    public final void loadLiveStreamConfig() {
        showWaitView();

        Completion liveStreamCallback = new Completion(this, 3);
        String str = this.streamKey;
        // With no key, the wait view is still shown but no request is made.
        if (str != null) {
            // An event key "e1" gives "live-stream-config?eventKey=e1"; a place key uses placeKey=
            // instead.
            String path = MapBuilder.concat("live-stream-config?", this.isEvent ? "eventKey=" : "placeKey=", str);
            appState.get(path, new com.facebook.login.d_2(1, liveStreamCallback), new com.facebook.login.d_2(2, liveStreamCallback));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getIntent().getExtras();
        String str = bundle2 != null ? bundle2.getString("eventKey") : null;
        this.streamKey = str;
        // eventKey wins. Only when it is missing is placeKey read and isEvent cleared, so the
        // query switches to placeKey.
        if (str == null) {
            bundle2 = this.getIntent().getExtras();
            this.streamKey = bundle2 != null ? bundle2.getString("placeKey") : null;
            this.isEvent = false;
        }
    }
}
