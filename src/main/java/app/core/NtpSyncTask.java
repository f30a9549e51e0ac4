/*
 * Measures how far the device's wall clock is from a set of time servers and stores the mean
 * offset in milliseconds on the ServerTimeClock given to the constructor. doInBackground queries
 * each server over UDP, works out an offset from the reply's timestamps and local elapsed-time
 * ticks, and sums only the successful results. The mean is written once at the end, on the
 * background thread.
 */
package app.core;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

import ntp.NtpPacket;

import app.billing.AppState;

import com.lanvalio.android.R;

/**
 * Asks time servers 0 to 3 of the ntp_server_host setting once each and stores the average clock
 * offset. The params array passed in is never read.
 */
public final class NtpSyncTask extends AsyncTask {
    public final ServerTimeClock syncTarget;

    public NtpSyncTask(ServerTimeClock clock) {
        this.syncTarget = clock;
    }

    @Override
    public Object doInBackground(Object[] params) {
        String[] servers = (String[])params;

        long av = 0L;
        int j = 0;

        for(int i = 0; i < 4; ++i) {
            // The time servers come from the ntp_server_host setting, which points at this
            // machine; a %d in it is the server number.
            String url = AppState.getContext().getString(R.string.ntp_server_host, i);
            // These are reset for each server, so a failed query adds nothing to the sum.
            long offset = 0L;
            long currentTime = 0L;
            long end = 0L;
            boolean succeeded = false;

            DatagramSocket socket = null;

            try {
                socket = new DatagramSocket();
                // A receive that waits longer than 3000 ms throws, is caught below, and that
                // server is skipped.
                socket.setSoTimeout(3000);
                InetAddress server = InetAddress.getByName(url);
                byte[] buffer = new byte[48];
                DatagramPacket request = new DatagramPacket(buffer, buffer.length, server, 123);
                buffer[0] = 27;
                long start = System.currentTimeMillis();
                // elapsedRealtime is monotonic, so the measured round trip is not skewed if the
                // wall clock changes during the request.
                long requestTicks = SystemClock.elapsedRealtime();
                NtpPacket.writeTimestamp(buffer, start);
                socket.send(request);
                // The reply overwrites the same buffer, so the reads at 24, 32 and 40 come from
                // the server's packet.
                DatagramPacket response = new DatagramPacket(buffer, buffer.length);
                socket.receive(response);
                end = SystemClock.elapsedRealtime();
                // local wall-clock time at the moment the response arrived
                currentTime = start + (end - requestTicks);
                long requestTime = NtpPacket.readTimestamp(buffer, 24);
                long responseTime = NtpPacket.readTimestamp(buffer, 32);
                long responseTicks = NtpPacket.readTimestamp(buffer, 40);
                offset = responseTicks - currentTime;
                succeeded = true;
                // Example: readings of 1000, 1600 and 1610 with currentTime 1020 give ((1610 -
                // 1020) + (1600 - 1000)) / 2 = 595.
                offset = (offset + (responseTime - requestTime)) / 2L;
            } catch (Exception e) {
                Log.d("SntpClient", "request time failed: " + e);
            } finally {
                if (socket != null) {
                    socket.close();
                }
            }

            if (succeeded) {
                // This moves currentTime forward to the present with the elapsed ticks and
                // subtracts the present wall clock. With an offset of 595 and no clock change this
                // adds 595; if the wall clock jumped +100 in between, it adds 495.
                av += currentTime + offset + SystemClock.elapsedRealtime() - end - (new Date()).getTime();
                ++j;
            }
        }

        // If all four servers fail, the previous offsetMillis is kept and no division by zero
        // happens.
        if (j > 0) {
            this.syncTarget.offsetMillis = av / j;
        }

        return true;
    }
}
