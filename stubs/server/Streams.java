// Stands in for the app's own server (not available): the live-stream configuration, live stream starts with their sessions and playlists, and the encoders.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.AppServer.Bytes;
import server.AppServer.Call;
import server.AppServer.Fail;

/**
 * A recorder that goes live asks for a stream: it gets the ingest's address on this machine
 * (RtmpIngest) for a new recording session, and the session is written on the event
 * (Events/{e}/activeRecordingSessionsOptions/{s}, with the HLS URL the viewers play), so the
 * event is live. The session ends when its publisher leaves the ingest (or never comes within ten
 * minutes); what the ingest received stays as the session's recording (liveRecordings), which
 * the event's clips are cut from. The encoding profiles and the number of streams an event may
 * have at once come from the data file ("liveStreams").
 */
final class Streams {
    private static final long SEGMENT = 6000L;
    private final AppServer server;
    private final Store store;
    private final RtmpIngest ingest;
    // the plain picture a session's recording is given (a phone sends one with its uploads), which its clips show
    private final byte[] thumbnail;

    Streams(AppServer server) throws java.io.IOException {
        this.server = server;
        this.store = server.store;
        this.thumbnail = AppServer.class.getResourceAsStream("live-thumbnail.png").readAllBytes();
        this.ingest = new RtmpIngest(server, this);
        server.route("GET", "live-stream-config", this::config);
        server.route("POST", "events/{}/live-streams", this::start);
        server.route("GET", "live/{}/{}", this::live);
        // the user's own encoders (a company's are listed under the company)
        server.route("GET", "encoders", call -> {
            String uid = call.user();
            List<Map<String, Object>> own = new ArrayList<>(encoders(uid, null));
            own.removeIf(encoder -> !uid.equals(encoder.get("userID")));
            return Store.mapOf("encoders", own);
        });
        server.route("GET", "companies/{}/encoders", call -> {
            String uid = call.user();
            if (store.get("UserClaimRoles/" + uid + "/companies/" + call.segment(1)) == null && !admin(uid)) {
                throw new Fail(403, "Not a member of this company");
            }
            return Store.mapOf("encoders", encoders(uid, call.segment(1)));
        });
        server.route("PATCH", "encoders/{}", call -> {
            String uid = call.user();
            for (Map<String, Object> encoder : encoders(uid, null)) {
                if (call.segment(1).equals(encoder.get("key"))) {
                    // a field sent as null (absent from the parsed body) unassigns
                    for (String field : new String[] {"assignedEventKey", "assignedPlaceKey"}) {
                        if (new String(call.raw, StandardCharsets.UTF_8).contains("\"" + field + "\"")) {
                            store.put("encoders/" + call.segment(1) + "/" + field, call.body.get(field));
                        }
                    }
                    return Store.mapOf("key", call.segment(1), "encoder", store.map("encoders/" + call.segment(1)));
                }
            }
            throw new Fail(404, "Encoder not found");
        });
    }

    private boolean admin(String uid) {
        return Boolean.TRUE.equals(store.get("UserClaimRoles/" + uid + "/admin"));
    }

    /** The encoders the user may assign: the user's own and those of the user's companies (all for an admin); of one company when given. */
    private List<Map<String, Object>> encoders(String uid, String company) {
        Map<String, Object> companies = store.children("UserClaimRoles/" + uid + "/companies");
        List<Map<String, Object>> encoders = new ArrayList<>();
        for (Map<String, Object> encoder : store.list("encoders")) {
            Object owner = encoder.get("companyKey");
            if ((company == null || company.equals(owner)) && (admin(uid) || uid.equals(encoder.get("userID"))
                    || owner != null && companies.containsKey(owner))) {
                encoders.add(encoder);
            }
        }
        return encoders;
    }

    /** The camera options an event's (or a place's) recorder starts from. */
    private Object config(Call call) {
        call.user();
        boolean open;
        if (call.query.get("eventKey") != null) {
            open = !Boolean.TRUE.equals(store.require("Events/" + call.query.get("eventKey"), "Event").get("closed"));
        } else {
            store.require("Places/" + call.query.get("placeKey"), "Place");
            open = true;
        }
        Map<String, Object> settings = store.children("liveStreams");
        return Store.mapOf("enabled", open, "optionDefaults", settings.get("optionDefaults"),
                "optionVisibility", Store.mapOf("instantReplay", Boolean.TRUE, "publishLive", open),
                "encodingConfiguration", Store.mapOf("profiles", settings.get("profiles")),
                "maxConcurrentLiveStreams", settings.get("maxConcurrentLiveStreams"));
    }

    /**
     * A live stream for the event: a new session at the ingest, written on the event. An event
     * closed or with as many streams as it may have gets the reason instead of an address.
     */
    private Object start(Call call) {
        String uid = call.user();
        String eventKey = call.segment(1);
        Map<String, Object> event = store.require("Events/" + eventKey, "Event");
        long most = ((Number) store.children("liveStreams").getOrDefault("maxConcurrentLiveStreams", 1L)).longValue();
        Map<String, Object> active = store.children("Events/" + eventKey + "/activeRecordingSessionsOptions");
        if (Boolean.TRUE.equals(event.get("closed"))) {
            return Store.mapOf("code", "event_closed", "message", "This event is closed.");
        }
        if (active.size() >= most) {
            return Store.mapOf("code", "concurrent_live_stream_count_exceeded", "message",
                    "This event already has " + active.size() + " live streams.", "data", Store.mapOf("maxConcurrentLiveStreams", most));
        }
        String session = store.newKey();
        long now = System.currentTimeMillis();
        store.put("streams/" + session, Store.mapOf("eventKey", eventKey, "userID", uid, "requested", now));
        store.put("Events/" + eventKey + "/activeRecordingSessionsOptions/" + session, Store.mapOf("liveURL",
                server.baseUrl + "live/" + session + "/live.m3u8", "publishLive", Boolean.TRUE, "userID", uid,
                "deviceID", call.body.get("deviceID"), "orientation", call.body.get("orientation"), "startTime", now));
        store.put("Events/" + eventKey + "/activeRecordingSessions", (long) active.size() + 1);
        ingest.expect(session, 10L * 60L * 1000L);
        return Store.mapOf("liveStreamURL", "rtmp://127.0.0.1:" + ingest.port + "/live/" + session, "selectedUserID", uid,
                "recordingSessionKey", session);
    }

    /** The publisher is in: the session's recording starts now. */
    void published(String session) {
        Map<String, Object> stream = store.map("streams/" + session);
        long now = System.currentTimeMillis();
        store.put("streams/" + session + "/startTime", now);
        Uploads.keepFile(store, "thumbnails/" + session + ".png", "image/png", thumbnail, null);
        store.put("liveRecordings/" + stream.get("eventKey") + "/" + session, Store.mapOf("path", "live/" + session + ".flv", "startTime", now,
                "thumbnailURL", server.baseUrl + "thumbnails/" + session + ".png"));
    }

    /** The session is over (its publisher left, or never came): the event is not live through it any more. */
    void ended(String session) {
        Map<String, Object> stream = store.map("streams/" + session);
        if (stream == null || stream.get("endTime") != null) {
            return;
        }
        String eventKey = (String) stream.get("eventKey");
        long now = System.currentTimeMillis();
        store.put("streams/" + session + "/endTime", now);
        if (store.get("Events/" + eventKey + "/activeRecordingSessionsOptions/" + session) != null) {
            store.put("Events/" + eventKey + "/activeRecordingSessionsOptions/" + session, null);
            store.put("Events/" + eventKey + "/activeRecordingSessions",
                    (long) store.children("Events/" + eventKey + "/activeRecordingSessionsOptions").size());
        }
        if (stream.get("startTime") != null) {
            store.put("liveRecordings/" + eventKey + "/" + session + "/endTime", now);
            Clips.mediaArrived(server, eventKey);
        }
    }

    /** The session's HLS playlist (live.m3u8), six-second segments of its recording, and the segments. */
    private Object live(Call call) {
        String session = call.segment(1);
        Map<String, Object> stream = store.require("streams/" + session, "Live stream");
        Map<String, Object> file = Uploads.file(store, "live/" + session + ".flv");
        byte[] data = file == null ? new byte[0] : (byte[]) file.get("data");
        if (!"live.m3u8".equals(call.segment(2))) {
            long index = Long.parseLong(call.segment(2).replace(".flv", ""));
            Object[] segment = Clips.cutFlv(data, index * SEGMENT, (index + 1) * SEGMENT - 1);
            if (segment == null) {
                throw new Fail(404, "No such segment");
            }
            return new Bytes("video/x-flv", (byte[]) segment[0]);
        }
        long length = RtmpIngest.lastTime(data);
        StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:EVENT\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:0\n");
        if (stream.get("startTime") != null) {
            text.append("#EXT-X-PROGRAM-DATE-TIME:").append(Uploads.programDateTime((Long) stream.get("startTime"))).append('\n');
        }
        for (long index = 0; index * SEGMENT < length; index++) {
            text.append(String.format(Locale.ROOT, "#EXTINF:%.3f,\n", Math.min(SEGMENT, length - index * SEGMENT) / 1000.0))
                    .append(server.baseUrl).append("live/").append(session).append('/').append(index).append(".flv\n");
        }
        if (stream.get("endTime") != null) {
            text.append("#EXT-X-ENDLIST\n");
        }
        return new Bytes("application/vnd.apple.mpegurl", text.toString().getBytes(StandardCharsets.UTF_8));
    }
}
