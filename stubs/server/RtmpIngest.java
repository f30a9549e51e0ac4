// Stands in for the live streams' ingest (an RTMP server, not available): takes a recorder's RTMP session (handshake, connect, createStream, publish) on 127.0.0.1 and keeps the audio and video it receives as an FLV recording.
package server;

import app.buffer.MediaBuffer.Amf;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app publishes at rtmp://127.0.0.1:{port}/live/{session}?token={signature}: the session must
 * be one the server handed out and not taken yet, and the signature (the app's SignedJwt: header
 * with the URL's path, HMAC over it and {"userID"}) must be the session's user's. Each connection
 * runs on its own thread; the recording (live/{session}.flv) is brought up to date every second.
 * A phone's encoder stamps its frames by its own clock (such as the time since the phone started),
 * so the recording counts its tags' times from its first frame, at about the session's startTime.
 */
final class RtmpIngest {
    private static final byte[] SIGNING_KEY = "YOUR_JWT_SIGNING_KEY".getBytes(StandardCharsets.UTF_8);
    final int port;
    private final Store store;
    private final Streams streams;
    private final Timer timer = new Timer("rtmp-ingest", true);

    RtmpIngest(AppServer server, Streams streams) {
        this.store = server.store;
        this.streams = streams;
        ServerSocket listener;
        try {
            listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException("No port for the RTMP ingest", e);
        }
        this.port = listener.getLocalPort();
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = listener.accept();
                    Thread connection = new Thread(() -> serve(socket), "rtmp-ingest " + socket.getPort());
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "rtmp-ingest");
        accept.setDaemon(true);
        accept.start();
        System.out.println("[ingest] RTMP ingest at rtmp://127.0.0.1:" + port + "/live");
    }

    /** A session handed out now ends unless its publisher comes within the time. */
    void expect(String session, long within) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (store) {
                    if (store.get("streams/" + session + "/startTime") == null) {
                        streams.ended(session);
                    }
                }
            }
        }, within);
    }

    /** The time (ms) of the last tag of an FLV recording, 0 for none. */
    static long lastTime(byte[] flv) {
        long last = 0;
        for (int at = 13; at + 11 <= flv.length; at += 11 + (((flv[at + 1] & 0xff) << 16) | ((flv[at + 2] & 0xff) << 8) | (flv[at + 3] & 0xff)) + 4) {
            last = ((flv[at + 7] & 0xffL) << 24) | ((flv[at + 4] & 0xff) << 16) | ((flv[at + 5] & 0xff) << 8) | (flv[at + 6] & 0xff);
        }
        return last;
    }

    private void serve(Socket socket) {
        Connection connection = new Connection();
        try (Socket open = socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(open.getInputStream()));
            connection.out = open.getOutputStream();
            // handshake: C0 C1, S0 S1 S2 (S2 echoes C1), C2
            in.readUnsignedByte();
            byte[] c1 = new byte[1536];
            in.readFully(c1);
            byte[] s1 = new byte[1536];
            new java.util.Random().nextBytes(s1);
            java.util.Arrays.fill(s1, 0, 8, (byte) 0);
            connection.out.write(3);
            connection.out.write(s1);
            connection.out.write(c1);
            connection.out.flush();
            in.readFully(new byte[1536]);
            Map<Integer, long[]> headers = new HashMap<>();
            Map<Integer, ByteArrayOutputStream> partial = new HashMap<>();
            while (!connection.done) {
                int first = in.readUnsignedByte();
                int fmt = first >> 6;
                int csid = first & 0x3f;
                if (csid == 0) {
                    csid = 64 + in.readUnsignedByte();
                } else if (csid == 1) {
                    csid = 64 + in.readUnsignedByte() + 256 * in.readUnsignedByte();
                }
                // {timestamp, length, type, stream id, last delta}
                long[] header = headers.computeIfAbsent(csid, id -> new long[5]);
                ByteArrayOutputStream part = partial.computeIfAbsent(csid, id -> new ByteArrayOutputStream());
                if (fmt < 3) {
                    long time = read24(in);
                    if (fmt < 2) {
                        header[1] = read24(in);
                        header[2] = in.readUnsignedByte();
                        if (fmt == 0) {
                            header[3] = Integer.reverseBytes(in.readInt());
                        }
                    }
                    if (time == 0xffffff) {
                        time = in.readInt() & 0xffffffffL;
                    }
                    header[4] = fmt == 0 ? 0 : time;
                    header[0] = fmt == 0 ? time : header[0] + time;
                } else if (part.size() == 0) {
                    header[0] += header[4];
                }
                byte[] chunk = new byte[(int) Math.min(connection.chunkSize, header[1] - part.size())];
                in.readFully(chunk);
                part.write(chunk);
                if (part.size() >= header[1]) {
                    byte[] message = part.toByteArray();
                    part.reset();
                    connection.message((int) header[2], header[0], message);
                }
            }
        } catch (IOException | RuntimeException e) {
            if (connection.session == null) {
                System.out.println("[ingest] connection ended: " + e);
            }
        } finally {
            connection.end();
        }
    }

    private static long read24(DataInputStream in) throws IOException {
        return ((long) in.readUnsignedByte() << 16) | (in.readUnsignedByte() << 8) | in.readUnsignedByte();
    }

    /** One publisher's connection and its recording. */
    private final class Connection {
        OutputStream out;
        int chunkSize = 128;
        boolean done;
        String session;
        long startTime;
        long lastSaved;
        // the stream's time of its first audio or video tag, which the recording starts from
        long epoch = -1;
        final ByteArrayOutputStream flv = new ByteArrayOutputStream();

        void message(int type, long time, byte[] body) throws IOException {
            // Only Set Chunk Size (1), AMF0 commands (20) and audio, video and data messages (8,
            // 9, 18) are handled. Abort (2), Acknowledgement (3), user control events (4), Window
            // Acknowledgement Size (5), Set Peer Bandwidth (6) and AMF3 commands (17) are dropped
            // without reply. An RTMP peer acts on these: for example, it discards a chunk stream's
            // partial message on an abort, and it sends acknowledgements once it has received the
            // window size in bytes.
            if (type == 1) {
                chunkSize = ((body[0] & 0x7f) << 24) | ((body[1] & 0xff) << 16) | ((body[2] & 0xff) << 8) | (body[3] & 0xff);
            } else if (type == 20) {
                command(new Amf.Reader(body));
            } else if (session != null && (type == 8 || type == 9 || type == 18)) {
                if (type == 18 && body.length > 16 && body[0] == 2 && new String(body, 3, 13, StandardCharsets.UTF_8).equals("@setDataFrame")) {
                    body = java.util.Arrays.copyOfRange(body, 16, body.length);
                }
                if (epoch < 0 && type != 18) {
                    epoch = time;
                }
                time = epoch < 0 ? 0 : Math.max(0, time - epoch);
                int size = body.length;
                flv.write(type);
                flv.write(size >> 16);
                flv.write(size >> 8);
                flv.write(size);
                flv.write((int) (time >> 16));
                flv.write((int) (time >> 8));
                flv.write((int) time);
                flv.write((int) (time >> 24));
                flv.write(new byte[3]);
                flv.write(body);
                int tag = 11 + size;
                flv.write(new byte[] {(byte) (tag >> 24), (byte) (tag >> 16), (byte) (tag >> 8), (byte) tag});
                if (System.currentTimeMillis() - lastSaved > 1000L) {
                    save();
                }
            }
        }

        void command(Amf.Reader reader) throws IOException {
            String name = String.valueOf(reader.value());
            Object transaction = reader.value();
            double tx = transaction instanceof Double ? (Double) transaction : 0;
            switch (name) {
                case "connect": {
                    Object properties = reader.value();
                    boolean live = properties instanceof Map && "live".equals(((Map) properties).get("app"));
                    // RTMP's connect sequence has the server send Window Acknowledgement Size, Set
                    // Peer Bandwidth and a Stream Begin event before the _result. This stub sends
                    // only the _result or the _error.
                    send(3, 20, 0, new Amf().string(live ? "_result" : "_error").number(tx)
                            .object("fmsVer", "FMS/3,0,1,123", "capabilities", 31.0)
                            .object("level", live ? "status" : "error", "code", live ? "NetConnection.Connect.Success"
                                    : "NetConnection.Connect.Rejected", "description", live ? "Connection succeeded." : "No such application.").bytes());
                    done = !live;
                    return;
                }
                case "createStream":
                    send(3, 20, 0, new Amf().string("_result").number(tx).nul().number(1.0).bytes());
                    return;
                case "publish": {
                    reader.value();
                    String name2 = String.valueOf(reader.value());
                    String refusal = publish(name2);
                    send(5, 20, 1, new Amf().string("onStatus").number(0).nul().object("level", refusal == null ? "status" : "error",
                            "code", refusal == null ? "NetStream.Publish.Start" : "NetStream.Publish.BadName",
                            "description", refusal == null ? "Publishing " + session + "." : refusal).bytes());
                    done = refusal != null;
                    return;
                }
                case "deleteStream":
                case "FCUnpublish":
                    done = session != null;
                    return;
                default:
                    return;
            }
        }

        /** Takes the session if it is one handed out, untaken, and the signature is its user's; else the reason not. */
        String publish(String streamName) {
            int query = streamName.indexOf('?');
            String key = query < 0 ? streamName : streamName.substring(0, query);
            String token = query < 0 ? "" : streamName.substring(query + 1).replaceFirst("^.*token=", "").replaceFirst("&.*$", "");
            synchronized (store) {
                Map<String, Object> stream = store.map("streams/" + key);
                if (stream == null || stream.get("startTime") != null || stream.get("endTime") != null) {
                    return "No such stream";
                }
                if (!signed(token, "/live/" + key, (String) stream.get("userID"))) {
                    return "Bad signature";
                }
                session = key;
                streams.published(key);
                startTime = (Long) store.get("streams/" + key + "/startTime");
            }
            // The header's flags byte is always 5, which declares both audio and video tags. In
            // FLV these flags say which kinds of tags the file holds, but here they stay the same
            // even when the publisher sends only one kind.
            flv.write(new byte[] {'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0}, 0, 13);
            System.out.println("[ingest] receiving live stream " + key);
            return null;
        }

        boolean signed(String token, String path, String userId) {
            String[] parts = token.split("\\.\\.");
            try {
                Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
                org.json.JSONObject header = new org.json.JSONObject(new String(Base64.getUrlDecoder().decode(parts[0]), StandardCharsets.UTF_8));
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(SIGNING_KEY, "HmacSHA256"));
                String body = new org.json.JSONObject().put("userID", userId).toString();
                String expected = encoder.encodeToString(mac.doFinal((parts[0] + "." + encoder.encodeToString(body.getBytes(StandardCharsets.UTF_8)))
                        .getBytes(StandardCharsets.UTF_8)));
                return parts.length == 2 && path.equals(header.optString("path")) && expected.equals(parts[1]);
            } catch (Exception e) {
                return false;
            }
        }

        void send(int csid, int type, int streamId, byte[] body) throws IOException {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            message.write(csid);
            message.write(new byte[] {0, 0, 0, (byte) (body.length >> 16), (byte) (body.length >> 8), (byte) body.length, (byte) type,
                    (byte) streamId, (byte) (streamId >> 8), (byte) (streamId >> 16), (byte) (streamId >> 24)});
            for (int at = 0; at < body.length; at += 128) {
                if (at > 0) {
                    message.write(0xc0 | csid);
                }
                message.write(body, at, Math.min(128, body.length - at));
            }
            out.write(message.toByteArray());
            out.flush();
        }

        void save() {
            lastSaved = System.currentTimeMillis();
            synchronized (store) {
                Uploads.keepFile(store, "live/" + session + ".flv", "video/x-flv", flv.toByteArray(), startTime);
            }
        }

        void end() {
            if (session == null) {
                return;
            }
            save();
            synchronized (store) {
                streams.ended(session);
            }
            System.out.println("[ingest] live stream " + session + " ended, " + flv.size() + " bytes kept");
        }
    }
}
