package com.lanvalio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.NtpSyncTask;
import app.core.ServerTimeClock;
import app.core.TimeSource;

import app.billing.AppState;

public class TimeChangeReceiver extends BroadcastReceiver {

    // Read when a broadcast arrives, not when the receiver is built: a host may build manifest
    // receivers before Application.onCreate sets the clock (Robolectric does).
    public TimeSource timeTracker;

    @Override
    public final void onReceive(Context context, Intent intent) {
        timeTracker = AppState.getClock();
        // A resync is only possible when the shared clock is a ServerTimeClock; other time sources
        // ignore the broadcast.
        if (timeTracker instanceof ServerTimeClock) {
            new NtpSyncTask((ServerTimeClock) timeTracker).execute(new String[0]);
        }
    }

}
