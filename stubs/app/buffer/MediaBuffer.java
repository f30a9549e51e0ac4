// Stands in for the RTMP library's connection (renamed): handshake, connect/createStream/publish in AMF0, audio/video messages in chunks.
package app.buffer;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import protocol.RtmpHandler;
import rtmp.MuxerListener;

/**
 * hasEntry(url) connects and publishes (returns whether the server accepted), write sends an
 * audio tag body and writeAt a video tag body at a timestamp, isReady tells whether publishing
 * started, close ends it. Failures go to the listener.
 */
public final class MediaBuffer {
    public final MuxerListener listener;
    public int width;
    public int height;
    public volatile boolean closed;
    public volatile boolean published;
    public Socket socket;
    public OutputStream out;
    public DataInputStream in;
    public String app;
    public String streamKey;
    public String tcUrl;
    public int streamId;
    public int txId = 1;
    public int inChunkSize = 128;
    public final int outChunkSize = 4096;
    public final Map<Integer, RtmpHandler> readHeaders = new HashMap<>();
    public final Map<Integer, ByteArrayOutputStream> partial = new HashMap<>();
    public final Object publishLock = new Object();

    public MediaBuffer(MuxerListener listener) {
        this.listener = listener;
    }

    public final boolean hasEntry(String url) {
        try {
            URI uri = URI.create(url);
            String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
            int slash = path.lastIndexOf('/');
            if (uri.getHost() == null || slash <= 0) {
                throw new IOException("Bad RTMP url " + url);
            }
            app = path.substring(0, slash);
            streamKey = path.substring(slash + 1) + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
            tcUrl = "rtmp://" + uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "") + "/" + app;
            socket = new Socket();
            socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 1935), 5000);
            out = socket.getOutputStream();
            in = new DataInputStream(socket.getInputStream());
            handshake();
            sendMessage(2, 1, 0, 0, new byte[]{0, 0, (byte) (outChunkSize >> 8), (byte) outChunkSize});
            Amf body = new Amf().string("connect").number(txId++).object("app", app, "type", "nonprivate", "tcUrl", tcUrl);
            sendMessage(3, 20, 0, 0, body.bytes());
            Thread rx = new Thread(() -> rxLoop(this));
            rx.start();
            synchronized (publishLock) {
                long end = System.currentTimeMillis() + 10000;
                while (!published && !closed && System.currentTimeMillis() < end) {
                    publishLock.wait(end - System.currentTimeMillis());
                }
            }
            if (!published) {
                throw new IOException(closed ? "Connection closed" : "Publish timed out");
            }
            return true;
        } catch (IOException | IllegalArgumentException | InterruptedException e) {
            Log.e("RtmpConnection", "connect failed", e);
            fail(String.valueOf(e.getMessage()));
            return false;
        }
    }

    public final void handshake() throws IOException {
        byte[] c1 = new byte[1536];
        new java.util.Random().nextBytes(c1);
        for (int i = 0; i < 8; i++) {
            c1[i] = 0;
        }
        out.write(3);
        out.write(c1);
        out.flush();
        in.readUnsignedByte();
        byte[] s1 = new byte[1536];
        in.readFully(s1);
        out.write(s1);
        out.flush();
        in.readFully(new byte[1536]);
    }

    public final boolean isReady() {
        return published && !closed;
    }

    public final void write(int dts, int size, byte[] data) {
        sendMedia(4, 8, dts, data, size);
    }

    public final void writeAt(int dts, int size, byte[] data) {
        sendMedia(6, 9, dts, data, size);
    }

    public final void sendMedia(int csid, int type, int dts, byte[] data, int size) {
        if (!isReady()) {
            return;
        }
        byte[] body = size < data.length ? java.util.Arrays.copyOf(data, size) : data;
        try {
            sendMessage(csid, type, dts, streamId, body);
        } catch (IOException e) {
            fail(String.valueOf(e.getMessage()));
        }
    }

    /** One message, split into chunks: a type-0 header first, type-3 headers after. */
    public final synchronized void sendMessage(int csid, int type, int timestamp, int msgStreamId, byte[] body) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream(body.length + 16);
        b.write(csid);
        int ts = Math.min(timestamp, 0xFFFFFF);
        b.write(ts >> 16); b.write(ts >> 8); b.write(ts);
        b.write(body.length >> 16); b.write(body.length >> 8); b.write(body.length);
        b.write(type);
        b.write(msgStreamId); b.write(msgStreamId >> 8); b.write(msgStreamId >> 16); b.write(msgStreamId >> 24);
        for (int pos = 0; pos < body.length; pos += outChunkSize) {
            if (pos > 0) {
                b.write(0xC0 | csid);
            }
            b.write(body, pos, Math.min(outChunkSize, body.length - pos));
        }
        out.write(b.toByteArray());
        out.flush();
    }

    /** Closes and tells the listener, once: a connection already closed reports nothing more. */
    public final void fail(String reason) {
        boolean open = !closed;
        close();
        if (open) {
            listener.reportConnectionFailed(reason);
        }
    }

    public final void close() {
        closed = true;
        synchronized (publishLock) {
            publishLock.notifyAll();
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Log.w("RtmpConnection", "close", e);
        }
    }

    /** Reads chunks until the socket closes; answers the command replies that lead to publishing. */
    public static void rxLoop(MediaBuffer c) {
        try {
            while (!c.closed) {
                int first = c.in.readUnsignedByte();
                int fmt = first >> 6;
                int csid = first & 0x3F;
                if (csid == 0) {
                    csid = 64 + c.in.readUnsignedByte();
                } else if (csid == 1) {
                    csid = 64 + c.in.readUnsignedByte() + 256 * c.in.readUnsignedByte();
                }
                RtmpHandler h = c.readHeaders.get(csid);
                if (h == null) {
                    h = new RtmpHandler();
                    c.readHeaders.put(csid, h);
                }
                if (fmt <= 2) {
                    int ts = read24(c.in);
                    if (fmt <= 1) {
                        h.length = read24(c.in);
                        h.type = c.in.readUnsignedByte();
                        if (fmt == 0) {
                            h.streamId = Integer.reverseBytes(c.in.readInt());
                        }
                    }
                    h.timestamp = ts == 0xFFFFFF ? c.in.readInt() : ts;
                }
                ByteArrayOutputStream part = c.partial.get(csid);
                if (part == null) {
                    part = new ByteArrayOutputStream();
                    c.partial.put(csid, part);
                }
                byte[] chunk = new byte[Math.min(c.inChunkSize, h.length - part.size())];
                c.in.readFully(chunk);
                part.write(chunk);
                if (part.size() >= h.length) {
                    byte[] msg = part.toByteArray();
                    part.reset();
                    c.onMessage(h.type, msg);
                }
            }
        } catch (IOException e) {
            c.fail(String.valueOf(e.getMessage()));
        }
    }

    public final void onMessage(int type, byte[] msg) throws IOException {
        if (type == 1) {
            inChunkSize = ((msg[0] & 0x7F) << 24) | ((msg[1] & 0xFF) << 16) | ((msg[2] & 0xFF) << 8) | (msg[3] & 0xFF);
            return;
        }
        if (type != 20) {
            return;
        }
        Amf.Reader r = new Amf.Reader(msg);
        String name = String.valueOf(r.value());
        Object tx = r.value();
        if ("_result".equals(name) && tx instanceof Double && ((Double) tx) == 1.0) {
            sendMessage(3, 20, 0, 0, new Amf().string("releaseStream").number(txId++).nul().string(streamKey).bytes());
            sendMessage(3, 20, 0, 0, new Amf().string("createStream").number(txId++).nul().bytes());
        } else if ("_result".equals(name)) {
            r.value();
            Object id = r.value();
            if (id instanceof Double) {
                streamId = ((Double) id).intValue();
                sendMessage(8, 20, 0, streamId, new Amf().string("publish").number(0).nul().string(streamKey).string("live").bytes());
            }
        } else if ("onStatus".equals(name) || "_error".equals(name)) {
            r.value();
            Object info = r.value();
            Object code = info instanceof Map ? ((Map) info).get("code") : null;
            if ("NetStream.Publish.Start".equals(code)) {
                sendMessage(8, 18, 0, streamId, new Amf().string("@setDataFrame").string("onMetaData")
                        .object("width", (double) width, "height", (double) height).bytes());
                synchronized (publishLock) {
                    published = true;
                    publishLock.notifyAll();
                }
            } else {
                fail(String.valueOf(code));
            }
        }
    }

    public static int read24(InputStream in) throws IOException {
        return (in.read() << 16) | (in.read() << 8) | in.read();
    }

    /** AMF0 values: numbers, strings, null and flat objects. */
    public static final class Amf {
        public final ByteArrayOutputStream b = new ByteArrayOutputStream();

        public final Amf number(double v) {
            b.write(0);
            long bits = Double.doubleToLongBits(v);
            for (int i = 56; i >= 0; i -= 8) {
                b.write((int) (bits >> i));
            }
            return this;
        }

        public final Amf string(String s) {
            b.write(2);
            return raw(s);
        }

        public final Amf raw(String s) {
            byte[] d = s.getBytes(StandardCharsets.UTF_8);
            b.write(d.length >> 8);
            b.write(d.length);
            b.write(d, 0, d.length);
            return this;
        }

        public final Amf nul() {
            b.write(5);
            return this;
        }

        public final Amf object(Object... keyValues) {
            b.write(3);
            for (int i = 0; i < keyValues.length; i += 2) {
                raw((String) keyValues[i]);
                if (keyValues[i + 1] instanceof Double) {
                    number((Double) keyValues[i + 1]);
                } else {
                    string(String.valueOf(keyValues[i + 1]));
                }
            }
            b.write(0); b.write(0); b.write(9);
            return this;
        }

        public final byte[] bytes() {
            return b.toByteArray();
        }

        public static final class Reader {
            public final byte[] d;
            public int p;

            public Reader(byte[] d) {
                this.d = d;
            }

            public final String str() {
                int n = ((d[p] & 0xFF) << 8) | (d[p + 1] & 0xFF);
                String s = new String(d, p + 2, n, StandardCharsets.UTF_8);
                p += 2 + n;
                return s;
            }

            public final Object value() {
                if (p >= d.length) {
                    return null;
                }
                int t = d[p++];
                switch (t) {
                    case 0: {
                        long bits = 0;
                        for (int i = 0; i < 8; i++) {
                            bits = (bits << 8) | (d[p++] & 0xFF);
                        }
                        return Double.longBitsToDouble(bits);
                    }
                    case 1:
                        return d[p++] != 0;
                    case 2:
                        return str();
                    case 3:
                    case 8: {
                        if (t == 8) {
                            p += 4;
                        }
                        Map<String, Object> m = new HashMap<>();
                        while (p + 2 < d.length && !(d[p] == 0 && d[p + 1] == 0 && d[p + 2] == 9)) {
                            String k = str();
                            m.put(k, value());
                        }
                        p += 3;
                        return m;
                    }
                    default:
                        return null;
                }
            }
        }
    }
}
