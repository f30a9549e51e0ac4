/*
 * Checks that a TIME_CHANGED broadcast makes the app ask a local time server again and adopt that
 * server's offset on the shared ServerTimeClock. Setup records the clock's current offset and
 * starts a server that reports a time SERVER_AHEAD milliseconds ahead. Teardown stops the server
 * and puts the recorded offset back. The test zeroes the offset, broadcasts, waits for at least
 * four server answers and a changed offset, then checks both the offset and the clock's reported
 * time.
 */
package com.lanvalio;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing.AppState;
import app.core.ServerTimeClock;

/**
 * The system's TIME_SET broadcast (the user changed the device clock): TimeChangeReceiver, from the
 * manifest, asks the time server (ntp_server_host, 127.0.0.1 here: the stand-in in stubs/server)
 * again and the app's clock takes the new offset.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeChangeReceiverTest {
    /**
     * The server reports time 90 000 ms ahead of the device, and the assertions accept any offset
     * within 2 000 ms of that.
     */
    private static final long SERVER_AHEAD = 90_000L;
    private server.TimeServer timeServer;
    private long offsetBefore;

    @Before
    public void startTimeServer() throws Exception {
        // This is read before the test zeroes the offset, so teardown can put the value back.
        offsetBefore = ((ServerTimeClock) AppState.getClock()).offsetMillis;
        timeServer = server.TimeServer.start(SERVER_AHEAD);
    }

    @After
    public void stopTimeServer() throws Exception {
        timeServer.stop();
        // the clock is shared by the later tests in this process
        ((ServerTimeClock) AppState.getClock()).offsetMillis = offsetBefore;
    }

    @Test
    public void aClockChangeResyncsTheAppClockWithTheTimeServer() throws Exception {
        ServerTimeClock clock = (ServerTimeClock) AppState.getClock();
        // Zeroing the offset means the "offset != 0" part of the wait below can only become true
        // once a resync has written a new value.
        clock.offsetMillis = 0L;

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // Both parts of the condition must hold: the server has answered at least four times and
        // the offset has left zero.
        LocalServer.until(() -> timeServer.answered.get() >= 4 && clock.offsetMillis != 0L);

        assertTrue("time server asked " + timeServer.answered.get() + " times", timeServer.answered.get() >= 4);
        assertTrue("offset " + clock.offsetMillis, Math.abs(clock.offsetMillis - SERVER_AHEAD) < 2000);
        // The clock's time minus the system time should equal the offset. For example, with an
        // offset of 90 000 the clock must read within 2 s of now plus 90 s.
        assertTrue(Math.abs(AppState.getClock().getTimeMillis() - System.currentTimeMillis() - SERVER_AHEAD) < 2000);
    }
}
