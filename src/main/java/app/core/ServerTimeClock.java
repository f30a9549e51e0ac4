/*
 * Gives the current time as device time plus offsetMillis. Construction schedules a timer task
 * that runs at once and then hourly.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.Date;
import java.util.Timer;

import app.ui2.BitrateTask;

public final class ServerTimeClock extends TimeSource {

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Added to device time; while it is 0, readings match the device clock.
     */
    public long offsetMillis;

    public ServerTimeClock() {
        new Timer().schedule(new BitrateTask(this, 3), 0, 3600000  /* hourly */);
    }

    @Override
    public final long getTimeMillis() {
        return new Date().getTime() + offsetMillis;
    }

}
