// Stands in for the Flic 1 library's analytics request queue (not served): events are kept in memory, never sent.
package io.selrera.poiclib;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class CameraError {
    public final List<AnalyticsEvent> pending = new ArrayList<>();
    private Handler handler;

    public void start(Context context, Handler handler) {
        this.handler = handler;
    }

    public synchronized void enqueue(AnalyticsEvent event) {
        pending.add(event);
    }
}
