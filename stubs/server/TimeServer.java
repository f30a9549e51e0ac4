// Stands in for the time server (NTP, not reachable here) that the app's clock asks: an SNTP responder on 127.0.0.1 port 123.
package server;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import ntp.NtpPacket;

/**
 * Answers each SNTP request with this machine's time plus the given lead: the client's transmit
 * time echoed as the originate time, the server's time as receive and transmit time.
 */
public final class TimeServer {
    private final DatagramSocket socket;
    private final long aheadMillis;
    public final AtomicInteger answered = new AtomicInteger();

    private TimeServer(long aheadMillis) throws Exception {
        this.aheadMillis = aheadMillis;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 123));
        Thread responder = new Thread(this::answer, "time-server");
        responder.setDaemon(true);
        responder.start();
    }

    public static TimeServer start(long aheadMillis) throws Exception {
        TimeServer server = new TimeServer(aheadMillis);
        System.out.println("[time] the time server answers at 127.0.0.1:123");
        return server;
    }

    public void stop() {
        socket.close();
    }

    private void answer() {
        byte[] buf = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buf, buf.length);
                socket.receive(request);
                System.arraycopy(buf, 40, buf, 24, 8);
                // A real NTP server stamps the receive time when a request arrives and the
                // transmit time when it sends. Here both are one clock reading plus the lead, so
                // the reply shows no delay at the server.
                NtpPacket.writeTimestamp(buf, System.currentTimeMillis() + aheadMillis);
                System.arraycopy(buf, 40, buf, 32, 8);
                // leap indicator 0, version 3, server mode
                buf[0] = 28;
                socket.send(new DatagramPacket(buf, 48, request.getSocketAddress()));
                answered.incrementAndGet();
                System.out.println("[time] answered " + request.getSocketAddress());
            } catch (Exception e) {
                return;
            }
        }
    }
}
