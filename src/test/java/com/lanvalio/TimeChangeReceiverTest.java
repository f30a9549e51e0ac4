package com.lanvalio;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import app.billing.AppState;
import app.core.ServerTimeClock;
import ntp.NtpPacket;

/**
 * The system's TIME_SET broadcast (the user changed the device clock): TimeChangeReceiver, from the
 * manifest, asks the time server (ntp_server_host, 127.0.0.1 here) again and the app's clock takes
 * the new offset.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeChangeReceiverTest {
    private static final long SERVER_AHEAD = 90_000L;
    private DatagramSocket socket;
    private Thread responder;
    private final AtomicInteger answered = new AtomicInteger();
    private long offsetBefore;

    @Before
    public void startTimeServer() throws Exception {
        offsetBefore = ((ServerTimeClock) AppState.getClock()).offsetMillis;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 123));
        responder = new Thread(() -> {
            byte[] buf = new byte[48];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket request = new DatagramPacket(buf, buf.length);
                    socket.receive(request);
                    // originate = the client's transmit time; receive and transmit = server time
                    System.arraycopy(buf, 40, buf, 24, 8);
                    NtpPacket.writeTimestamp(buf, System.currentTimeMillis() + SERVER_AHEAD);
                    System.arraycopy(buf, 40, buf, 32, 8);
                    buf[0] = 28;
                    socket.send(new DatagramPacket(buf, 48, request.getSocketAddress()));
                    answered.incrementAndGet();
                } catch (Exception e) {
                    return;
                }
            }
        });
        responder.start();
    }

    @After
    public void stopTimeServer() throws Exception {
        socket.close();
        responder.join(2000);
        // the clock is shared by the later tests in this process
        ((ServerTimeClock) AppState.getClock()).offsetMillis = offsetBefore;
    }

    @Test
    public void aClockChangeResyncsTheAppClockWithTheTimeServer() throws Exception {
        ServerTimeClock clock = (ServerTimeClock) AppState.getClock();
        clock.offsetMillis = 0L;

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        LocalServer.until(() -> answered.get() >= 4 && clock.offsetMillis != 0L);

        assertTrue("time server asked " + answered.get() + " times", answered.get() >= 4);
        assertTrue("offset " + clock.offsetMillis, Math.abs(clock.offsetMillis - SERVER_AHEAD) < 2000);
        assertTrue(Math.abs(AppState.getClock().getTimeMillis() - System.currentTimeMillis() - SERVER_AHEAD) < 2000);
    }
}
