// Stands in for the app's own server (not available): clicks, moments and their clips, what users do with clips, the events' highlights, short links and playlists.
package server;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.ByteArrayOutputStream;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import server.AppServer.Bytes;
import server.AppServer.Call;
import server.AppServer.Fail;

/**
 * A click (Clicks/{k}) opens a moment (Moments/{m}, listed in Events/{e}/moments) over the event's
 * clip window around its time, or joins the open moment it falls in; the moment is also the
 * event's record order (Events/{e}/recordOrders/{m}), which the recorders with an instant-replay
 * buffer answer with an upload of the span. Once the moment's span has passed, each media of the
 * event that covers the click (an uploaded recording, a live stream's recording at the ingest)
 * gives it a clip (VideoClips/{c}) cut from that media, and the moment is processed. A moment
 * still without media stays open until a recording that covers it is uploaded.
 */
final class Clips {
    private static final long BEFORE = 10000L;
    private static final long AFTER = 10000L;
    private static final int PAGE_SIZE = 20;
    private static final Timer timer = new Timer("clips", true);
    private final AppServer server;
    private final Store store;

    Clips(AppServer server) {
        this.server = server;
        this.store = server.store;
        server.route("POST", "events/{}/clicks", this::click);
        server.route("POST", "events/{}/replayClicks", this::replayClick);
        server.route("PUT", "moments/{}", call -> {
            call.user();
            Map<String, Object> moment = store.require("Moments/" + call.segment(1), "Moment");
            store.merge("Moments/" + call.segment(1), Store.mapOf("isGoal", call.body.get("isGoal"), "score", call.body.get("score")));
            return Store.mapOf("momentKey", call.segment(1), "eventKey", moment.get("eventKey"));
        });
        server.route("GET", "events/{}/video-clips/{}", call -> withKey(store.require("VideoClips/" + call.segment(3), "Clip"), call.segment(3)));
        server.route("DELETE", "events/{}/video-clips/{}", this::remove);
        server.route("PUT", "video-clips/{}/views", call -> {
            Map<String, Object> clip = store.require("VideoClips/" + call.segment(1), "Clip");
            long views = number(clip.get("views")) + 1;
            store.put("VideoClips/" + call.segment(1) + "/views", views);
            return Store.mapOf("views", views);
        });
        server.route("PUT", "v2/video-clips/{}/users/{}/tags", call -> {
            String uid = call.user();
            if (!uid.equals(call.segment(4))) {
                throw new Fail(403, "Not your account");
            }
            store.require("VideoClips/" + call.segment(2), "Clip");
            Object tags = call.body.get("tags");
            if (tags instanceof Map) {
                store.merge("VideoClips/" + call.segment(2) + "/tags/" + uid, (Map<String, Object>) tags);
            }
            return Store.mapOf("tags", store.children("VideoClips/" + call.segment(2) + "/tags/" + uid));
        });
        server.route("PUT", "users/{}/events/{}/favorites/videoClips/{}", call -> favorite(call, Boolean.TRUE));
        server.route("DELETE", "users/{}/events/{}/favorites/videoClips/{}", call -> favorite(call, null));
        server.route("POST", "video-clips-discovery/{}", this::discovery);
        server.route("POST", "v2/users/{}/video-clips/search", this::search);
        server.route("GET", "v2/highlights-request/{}", this::highlights);
        server.route("GET", "event-invitation-short-urls/{}", call -> shortUrl("eventKey", event(call.segment(1)), null));
        server.route("GET", "highlight-short-urls/{}", call -> shortUrl("eventKey", event(call.segment(1)), "highlights"));
        server.route("GET", "event-duplication-short-urls/{}", call -> shortUrl("eventKey", event(call.segment(1)), "duplicate"));
        server.route("GET", "video-short-urls/{}", call -> {
            store.require("VideoClips/" + call.segment(1), "Clip");
            return shortUrl("clipKey", call.segment(1), null);
        });
        server.route("POST", "playlists", call -> {
            String key = store.newKey();
            store.put("playlists/" + key, Store.mapOf("name", call.body.get("name"), "videoClipKeys", call.body.get("videoClipKeys"),
                    "userID", call.user(), "creationDate", System.currentTimeMillis()));
            Map<String, Object> reply = shortUrl("playlistKey", key, null);
            reply.put("shortUrl", reply.get("url"));
            reply.put("playlistKey", key);
            return reply;
        });
        server.route("GET", "s/{}", call -> {
            Map<String, Object> link = store.require("shortUrls/" + call.segment(1), "Link");
            StringBuilder query = new StringBuilder();
            link.forEach((name, value) -> query.append(query.length() == 0 ? "?" : "&").append(name).append('=').append(value));
            String target = server.baseUrl + "open" + query;
            String page = "<html><body><p>Open this in the app: <a href=\"" + target + "\">" + target + "</a></p></body></html>";
            Bytes reply = new Bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            reply.headers.put("Link", "<" + target + ">; rel=\"alternate\"");
            return reply;
        });
    }

    private String event(String key) {
        store.require("Events/" + key, "Event");
        return key;
    }

    private static Map<String, Object> withKey(Map<String, Object> record, String key) {
        Map<String, Object> copy = new HashMap<>(record);
        copy.put("key", key);
        return copy;
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    /** The clip window of the event: its own, else its sport's, else 10 s either side. */
    private long[] window(Map<String, Object> event) {
        Map<String, Object> sport = store.children("Config/sport/" + event.get("sport"));
        long[] window = {BEFORE, AFTER};
        String[] names = {"millisecondToSubtractWhenCreatingRecordOrder", "millisecondToAddWhenCreatingRecordOrder"};
        for (int i = 0; i < 2; i++) {
            Object value = event.get(names[i]) instanceof Number ? event.get(names[i]) : sport.get(names[i]);
            if (value instanceof Number) {
                window[i] = ((Number) value).longValue();
            }
        }
        return window;
    }

    private Object click(Call call) {
        String uid = call.user();
        String eventKey = call.segment(1);
        Map<String, Object> event = store.require("Events/" + eventKey, "Event");
        long time = call.body.get("timeStamp") instanceof Number ? number(call.body.get("timeStamp")) : System.currentTimeMillis();
        long[] window = window(event);
        long start = call.body.get("startTime") instanceof Number ? number(call.body.get("startTime")) : time - window[0];
        long end = call.body.get("endTime") instanceof Number ? number(call.body.get("endTime")) : time + window[1];
        String momentKey = null;
        for (String key : store.children("Events/" + eventKey + "/moments").keySet()) {
            Map<String, Object> moment = store.map("Moments/" + key);
            if (moment != null && "open".equals(moment.get("status")) && !"click-on-replay".equals(moment.get("type"))
                    && number(moment.get("startTime")) <= time && time <= number(moment.get("endTime"))) {
                momentKey = key;
            }
        }
        String clickKey = store.newKey();
        if (momentKey == null) {
            momentKey = store.newKey();
            open(eventKey, momentKey, Store.mapOf("startTime", start, "endTime", end, "timeStamp", time));
        } else {
            Map<String, Object> moment = store.map("Moments/" + momentKey);
            store.put("Moments/" + momentKey + "/endTime", Math.max(end, number(moment.get("endTime"))));
            store.put("Events/" + eventKey + "/recordOrders/" + momentKey + "/endTime", Math.max(end, number(moment.get("endTime"))));
        }
        store.put("Clicks/" + clickKey, Store.mapOf("timeStamp", time, "userID", uid, "source", call.body.get("source"),
                "eventKey", eventKey, "momentKey", momentKey));
        store.put("Moments/" + momentKey + "/clicks/" + clickKey, Boolean.TRUE);
        store.put("Moments/" + momentKey + "/users/" + uid, Boolean.TRUE);
        String moment = momentKey;
        long due = number(store.get("Moments/" + momentKey + "/endTime")) + 2000L - System.currentTimeMillis();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (store) {
                    cut(server, moment);
                }
            }
        }, Math.max(0L, due));
        return Store.mapOf("clickKey", clickKey, "momentKey", momentKey);
    }

    private void open(String eventKey, String momentKey, Map<String, Object> moment) {
        moment.putAll(Store.mapOf("eventKey", eventKey, "status", "open", "creationDate", System.currentTimeMillis()));
        store.put("Moments/" + momentKey, moment);
        store.put("Events/" + eventKey + "/moments/" + momentKey, Boolean.TRUE);
        store.put("Events/" + eventKey + "/recordOrders/" + momentKey, Store.mapOf("startTime", moment.get("startTime"),
                "endTime", moment.get("endTime")));
    }

    /** A click while a recording of the event is played back: a moment of its own on that media file. */
    private Object replayClick(Call call) {
        String uid = call.user();
        String eventKey = call.segment(1);
        Map<String, Object> event = store.require("Events/" + eventKey, "Event");
        Map<String, Object> media = store.require("MediaFiles/" + call.string("mediaFileKey"), "Media file");
        if (!eventKey.equals(media.get("eventKey"))) {
            throw new Fail(404, "Media file not found");
        }
        long mediaStart = number(media.get("startTime"));
        long time = mediaStart + number(call.body.get("relativeTimeStamp"));
        long[] window = window(event);
        long start = call.body.get("relativeStart") instanceof Number ? mediaStart + number(call.body.get("relativeStart")) : time - window[0];
        long end = call.body.get("relativeEnd") instanceof Number ? mediaStart + number(call.body.get("relativeEnd")) : time + window[1];
        String momentKey = store.newKey();
        String clickKey = store.newKey();
        open(eventKey, momentKey, Store.mapOf("startTime", start, "endTime", end, "timeStamp", time, "type", "click-on-replay",
                "mediaFileKey", call.string("mediaFileKey")));
        store.put("Clicks/" + clickKey, Store.mapOf("timeStamp", time, "userID", uid, "source", "replay",
                "eventKey", eventKey, "momentKey", momentKey));
        store.put("Moments/" + momentKey + "/clicks/" + clickKey, Boolean.TRUE);
        store.put("Moments/" + momentKey + "/users/" + uid, Boolean.TRUE);
        cut(server, momentKey);
        return Store.mapOf("clickKey", clickKey, "momentKey", momentKey);
    }

    /** A recording of the event arrived: its open moments may now have their clips. */
    static void mediaArrived(AppServer server, String eventKey) {
        for (String key : server.store.children("Events/" + eventKey + "/moments").keySet()) {
            Map<String, Object> moment = server.store.map("Moments/" + key);
            if (moment != null && "open".equals(moment.get("status")) && number(moment.get("endTime")) < System.currentTimeMillis()) {
                cut(server, key);
            }
        }
    }

    /** A recorder's upload for a moment is that moment's clip as it is. */
    static void clipArrived(AppServer server, Map<String, Object> upload) {
        String momentKey = (String) upload.get("momentKey");
        if (server.store.map("Moments/" + momentKey) == null) {
            return;
        }
        long start = number(upload.get("startTime"));
        addClip(server, momentKey, (String) upload.get("videoURL"), (String) upload.get("thumbnailURL"), start,
                start + number(upload.get("duration")), Store.mapOf("uploadKey", upload.get("key"), "deviceID", upload.get("deviceID")));
    }

    /**
     * Cuts the moment's clip from each media of its event that covers its time and has not given
     * it one yet: the uploaded recordings (MP4) and the live streams' recordings (FLV).
     */
    static void cut(AppServer server, String momentKey) {
        Store store = server.store;
        Map<String, Object> moment = store.map("Moments/" + momentKey);
        if (moment == null) {
            return;
        }
        String eventKey = (String) moment.get("eventKey");
        long time = number(moment.get("timeStamp"));
        long start = number(moment.get("startTime"));
        long end = number(moment.get("endTime"));
        List<Map<String, Object>> sources = new ArrayList<>();
        for (String key : store.children("Events/" + eventKey + "/mediaFiles").keySet()) {
            Map<String, Object> media = store.map("MediaFiles/" + key);
            if (media != null && media.get("s3Key") != null && (moment.get("mediaFileKey") == null || key.equals(moment.get("mediaFileKey")))) {
                sources.add(Store.mapOf("key", key, "path", "s3/" + media.get("s3Bucket") + "/" + media.get("s3Key"),
                        "startTime", media.get("startTime"), "duration", media.get("duration"), "thumbnailURL", media.get("thumbnailURL"),
                        "source", "mediaFileKey"));
            }
        }
        for (Map<String, Object> session : store.list("liveRecordings/" + eventKey)) {
            long sessionEnd = session.get("endTime") != null ? number(session.get("endTime")) : System.currentTimeMillis();
            sources.add(Store.mapOf("key", session.get("key"), "path", session.get("path"), "startTime", session.get("startTime"),
                    "duration", sessionEnd - number(session.get("startTime")), "thumbnailURL", session.get("thumbnailURL"),
                    "source", "recordingSessionKey"));
        }
        for (Map<String, Object> source : sources) {
            long mediaStart = number(source.get("startTime"));
            long mediaEnd = mediaStart + number(source.get("duration"));
            String done = "clipped/" + momentKey + "/" + source.get("key");
            Map<String, Object> file = Uploads.file(store, (String) source.get("path"));
            if (time < mediaStart || time > mediaEnd || store.get(done) != null || file == null) {
                continue;
            }
            long from = Math.max(start, mediaStart) - mediaStart;
            long to = Math.min(end, mediaEnd) - mediaStart;
            try {
                boolean flv = ((String) source.get("path")).endsWith(".flv");
                Object[] clip = flv ? cutFlv((byte[]) file.get("data"), from, to) : cutMp4((byte[]) file.get("data"), from, to);
                if (clip == null) {
                    continue;
                }
                String clipKey = store.newKey();
                String path = "clips/" + clipKey + (flv ? ".flv" : ".mp4");
                long clipStart = mediaStart + (Long) clip[1];
                Uploads.keepFile(store, path, flv ? "video/x-flv" : "video/mp4", (byte[]) clip[0], clipStart);
                store.put(done, clipKey);
                addClip(server, momentKey, server.baseUrl + path, (String) source.get("thumbnailURL"), clipStart,
                        Math.min(end, mediaEnd), Store.mapOf((String) source.get("source"), source.get("key"), "clipKey", clipKey));
            } catch (Exception e) {
                System.out.println("[server] no clip of moment " + momentKey + " from " + source.get("path") + ": " + e);
            }
        }
    }

    private static void addClip(AppServer server, String momentKey, String url, String thumbnail, long start, long end,
            Map<String, Object> origin) {
        Store store = server.store;
        Map<String, Object> moment = store.map("Moments/" + momentKey);
        String eventKey = (String) moment.get("eventKey");
        Map<String, Object> event = store.children("Events/" + eventKey);
        String clipKey = origin.get("clipKey") != null ? (String) origin.remove("clipKey") : store.newKey();
        Map<String, Object> clip = Store.mapOf("key", clipKey, "eventID", eventKey, "eventKey", eventKey, "momentKey", momentKey,
                "videoURL", url, "downloadURL", url, "thumbnailURL", thumbnail, "startTime", start, "endTime", end,
                "eventName", event.get("name"), "eventSport", event.get("sport"), "creationDate", System.currentTimeMillis(), "views", 0L);
        clip.putAll(origin);
        store.put("VideoClips/" + clipKey, clip);
        store.put("Moments/" + momentKey + "/videoClips/" + clipKey, Boolean.TRUE);
        store.put("Moments/" + momentKey + "/status", "processed");
        store.put("Events/" + eventKey + "/recordOrders/" + momentKey, null);
    }

    /** The span [from, to] (ms into the file) of an MP4, from the sync sample at or before from; null when empty. */
    static Object[] cutMp4(byte[] data, long from, long to) throws Exception {
        Movie movie = MovieCreator.build(new MemoryDataSourceImpl(data));
        List<Track> tracks = movie.getTracks();
        movie.setTracks(new LinkedList<>());
        double start = from / 1000.0;
        for (Track track : tracks) {
            long[] sync = track.getSyncSamples();
            if (sync != null && sync.length > 0) {
                double time = 0;
                double synced = 0;
                long[] durations = track.getSampleDurations();
                for (int i = 0; i < durations.length && time <= start; i++) {
                    if (Arrays.binarySearch(sync, i + 1) >= 0) {
                        synced = time;
                    }
                    time += (double) durations[i] / track.getTrackMetaData().getTimescale();
                }
                start = Math.min(start, synced);
            }
        }
        for (Track track : tracks) {
            long[] durations = track.getSampleDurations();
            double time = 0;
            int first = -1;
            int last = 0;
            for (int i = 0; i < durations.length; i++) {
                if (first < 0 && time >= start - 0.0005) {
                    first = i;
                }
                if (time < to / 1000.0) {
                    last = i + 1;
                }
                time += (double) durations[i] / track.getTrackMetaData().getTimescale();
            }
            if (first >= 0 && last > first) {
                movie.addTrack(new CroppedTrack(track, first, last));
            }
        }
        if (movie.getTracks().isEmpty()) {
            return null;
        }
        return new Object[] {write(movie), Math.round(start * 1000)};
    }

    private static byte[] write(Movie movie) throws Exception {
        Container container = new DefaultMp4Builder().build(movie);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        container.writeContainer(Channels.newChannel(out));
        return out.toByteArray();
    }

    /**
     * The span [from, to] (ms of the stream) of an FLV recording: its metadata and codec headers,
     * then the tags from the video key frame at or before from, their times counted from there.
     */
    static Object[] cutFlv(byte[] flv, long from, long to) {
        List<int[]> tags = new ArrayList<>();
        long start = from;
        for (int at = 13; at + 11 <= flv.length; ) {
            int size = ((flv[at + 1] & 0xff) << 16) | ((flv[at + 2] & 0xff) << 8) | (flv[at + 3] & 0xff);
            long time = ((flv[at + 7] & 0xffL) << 24) | ((flv[at + 4] & 0xff) << 16) | ((flv[at + 5] & 0xff) << 8) | (flv[at + 6] & 0xff);
            if (at + 11 + size + 4 > flv.length) {
                break;
            }
            tags.add(new int[] {at, size, (int) time});
            if (flv[at] == 9 && size > 1 && (flv[at + 11] & 0xf0) == 0x10 && flv[at + 12] != 0 && time <= from) {
                start = time;
            }
            at += 11 + size + 4;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(flv, 0, Math.min(13, flv.length));
        boolean media = false;
        for (int[] tag : tags) {
            int at = tag[0];
            boolean header = flv[at] == 18 || tag[1] > 1 && flv[at + 12] == 0 && (flv[at] == 9 || (flv[at + 11] & 0xf0) == 0xa0);
            if (header || tag[2] >= start && tag[2] <= to) {
                long time = header ? 0 : tag[2] - start;
                byte[] copy = Arrays.copyOfRange(flv, at, at + 11 + tag[1] + 4);
                copy[4] = (byte) (time >> 16);
                copy[5] = (byte) (time >> 8);
                copy[6] = (byte) time;
                copy[7] = (byte) (time >> 24);
                out.write(copy, 0, copy.length);
                media |= !header;
            }
        }
        return media ? new Object[] {out.toByteArray(), start} : null;
    }

    /** Only the event's creator or an admin removes a clip from its moment. */
    private Object remove(Call call) {
        String uid = call.user();
        Map<String, Object> event = store.require("Events/" + call.segment(1), "Event");
        Map<String, Object> clip = store.require("VideoClips/" + call.segment(3), "Clip");
        if (!uid.equals(event.get("creatorID")) && !Boolean.TRUE.equals(store.get("UserClaimRoles/" + uid + "/admin"))) {
            throw new Fail(403, "Only the event's creator may remove its clips");
        }
        store.put("Moments/" + clip.get("momentKey") + "/videoClips/" + call.segment(3), null);
        store.put("VideoClips/" + call.segment(3), null);
        return Store.mapOf("removed", call.segment(3));
    }

    private Object favorite(Call call, Boolean value) {
        String uid = Accounts.ownUser(call);
        store.require("VideoClips/" + call.segment(6), "Clip");
        store.put("Users/" + uid + "/events/" + call.segment(3) + "/favorites/videoClips/" + call.segment(6), value);
        return Store.mapOf("favorite", value != null);
    }

    /** Clips of the events that need no PIN, most viewed first, then the newest; 20 a page. */
    private Object discovery(Call call) {
        Accounts.ownUser(call);
        List<Map<String, Object>> clips = new ArrayList<>();
        for (Map<String, Object> clip : store.list("VideoClips")) {
            Map<String, Object> event = store.map("Events/" + clip.get("eventKey"));
            if (event != null && !(event.get("pinCode") instanceof Number) && !"restricted".equals(event.get("access"))) {
                clips.add(clip);
            }
        }
        clips.sort(Comparator.comparingLong((Map<String, Object> clip) -> number(clip.get("views")))
                .thenComparingLong(clip -> number(clip.get("creationDate"))).reversed());
        Object next = call.body.get("next");
        long page = next instanceof Map ? number(((Map) next).get("page")) : 0L;
        int from = (int) Math.min(clips.size(), page * PAGE_SIZE);
        return Store.mapOf("totalEntryCount", (long) clips.size(), "results",
                new ArrayList<>(clips.subList(from, Math.min(clips.size(), from + PAGE_SIZE))),
                "next", from + PAGE_SIZE < clips.size() ? Store.mapOf("page", page + 1) : null);
    }

    /**
     * The user's clips (favourites, tagged, or of the user's own clicks), newest first, a page
     * (p, n) at a time; the filter keeps those with any of the tags, the favourites, the goals.
     */
    private Object search(Call call) {
        String uid = call.user();
        if (!uid.equals(call.segment(2))) {
            throw new Fail(403, "Not your account");
        }
        Map<String, Object> events = store.children("Users/" + uid + "/events");
        Object anyTag = call.body.get("anyTag");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> clip : store.list("VideoClips")) {
            Map<String, Object> tags = clip.get("tags") instanceof Map && ((Map) clip.get("tags")).get(uid) instanceof Map
                    ? (Map<String, Object>) ((Map) clip.get("tags")).get(uid) : new HashMap<>();
            Object favorites = events.get(clip.get("eventKey")) instanceof Map ? ((Map) events.get(clip.get("eventKey"))).get("favorites") : null;
            boolean favorite = favorites instanceof Map && ((Map) favorites).get("videoClips") instanceof Map
                    && Boolean.TRUE.equals(((Map) ((Map) favorites).get("videoClips")).get(clip.get("key")));
            boolean tagged = tags.containsValue(Boolean.TRUE);
            boolean clicked = store.get("Moments/" + clip.get("momentKey") + "/users/" + uid) != null;
            boolean goal = Boolean.TRUE.equals(store.get("Moments/" + clip.get("momentKey") + "/isGoal"));
            boolean anyOf = !(anyTag instanceof List) || ((List<Object>) anyTag).stream().anyMatch(tag -> Boolean.TRUE.equals(tags.get(tag)));
            if ((favorite || tagged || clicked) && anyOf && (!Boolean.TRUE.equals(call.body.get("isFavorite")) || favorite)
                    && (!Boolean.TRUE.equals(call.body.get("isGoal")) || goal)) {
                clip.remove("tags");
                clip.put("requesterTags", tags);
                clip.put("isFavorite", favorite);
                found.add(clip);
            }
        }
        found.sort(Comparator.comparingLong((Map<String, Object> clip) -> number(clip.get("startTime"))).reversed());
        int size = Integer.parseInt(call.query.getOrDefault("n", "20"));
        int from = (int) Math.min(found.size(), (long) Integer.parseInt(call.query.getOrDefault("p", "0")) * size);
        return Store.mapOf("videoClips", new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))));
    }

    /**
     * The event's highlights: its clips joined in time order into one video. While it is being made
     * (or while the event has no clips) the answer is "processing"; then it is available at its URL,
     * with the latest clip as its hero video. New clips make a new version.
     */
    private Object highlights(Call call) {
        String eventKey = event(call.segment(2));
        List<Map<String, Object>> clips = new ArrayList<>();
        for (String momentKey : store.children("Events/" + eventKey + "/moments").keySet()) {
            for (String clipKey : store.children("Moments/" + momentKey + "/videoClips").keySet()) {
                if (store.map("VideoClips/" + clipKey) != null) {
                    clips.add(withKey(store.map("VideoClips/" + clipKey), clipKey));
                }
            }
        }
        clips.sort(Comparator.comparingLong(clip -> number(clip.get("startTime"))));
        Map<String, Object> made = store.children("highlights/" + eventKey);
        String version = String.valueOf(clips.size());
        if (!clips.isEmpty() && version.equals(made.get("version")) && made.get("url") != null) {
            return Store.mapOf("available", Boolean.TRUE, "processing", Boolean.FALSE, "url", made.get("url"),
                    "heroURL", clips.get(clips.size() - 1).get("videoURL"));
        }
        if (!clips.isEmpty() && !version.equals(made.get("version"))) {
            store.put("highlights/" + eventKey, Store.mapOf("version", version));
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (store) {
                        join(eventKey, version, clips);
                    }
                }
            }, 0L);
        }
        return Store.mapOf("available", Boolean.FALSE, "processing", Boolean.TRUE);
    }

    /** Joins the clips that share the first one's tracks (the MP4 ones, else the FLV ones) into the highlights video. */
    private void join(String eventKey, String version, List<Map<String, Object>> clips) {
        List<Movie> movies = new ArrayList<>();
        ByteArrayOutputStream flv = new ByteArrayOutputStream();
        long offset = 0;
        for (Map<String, Object> clip : clips) {
            String path = String.valueOf(clip.get("videoURL")).substring(server.baseUrl.length());
            Map<String, Object> file = Uploads.file(store, path);
            if (file == null) {
                continue;
            }
            byte[] data = (byte[]) file.get("data");
            try {
                if (path.endsWith(".flv")) {
                    offset = appendFlv(flv, data, offset);
                } else {
                    movies.add(MovieCreator.build(new MemoryDataSourceImpl(data)));
                }
            } catch (Exception e) {
                System.out.println("[server] clip " + clip.get("key") + " left out of the highlights: " + e);
            }
        }
        try {
            byte[] video;
            String type;
            if (!movies.isEmpty()) {
                Movie joined = new Movie();
                for (int track = 0; track < movies.get(0).getTracks().size(); track++) {
                    List<Track> parts = new ArrayList<>();
                    for (Movie movie : movies) {
                        if (movie.getTracks().size() == movies.get(0).getTracks().size()) {
                            parts.add(movie.getTracks().get(track));
                        }
                    }
                    joined.addTrack(new AppendTrack(parts.toArray(new Track[0])));
                }
                video = write(joined);
                type = "mp4";
            } else {
                video = flv.toByteArray();
                type = "flv";
            }
            String path = "highlights/" + eventKey + "/" + version + "." + type;
            Uploads.keepFile(store, path, "mp4".equals(type) ? "video/mp4" : "video/x-flv", video, null);
            store.put("highlights/" + eventKey, Store.mapOf("version", version, "url", server.baseUrl + path));
        } catch (Exception e) {
            System.out.println("[server] no highlights of " + eventKey + ": " + e);
            store.put("highlights/" + eventKey, null);
        }
    }

    /** Appends an FLV's tags (the header only once) after what is there, their times moved on by offset; returns the new end. */
    private static long appendFlv(ByteArrayOutputStream out, byte[] flv, long offset) {
        boolean first = out.size() == 0;
        if (first) {
            out.write(flv, 0, 13);
        }
        long end = offset;
        for (int at = 13; at + 11 <= flv.length; ) {
            int size = ((flv[at + 1] & 0xff) << 16) | ((flv[at + 2] & 0xff) << 8) | (flv[at + 3] & 0xff);
            long time = offset + (((flv[at + 7] & 0xffL) << 24) | ((flv[at + 4] & 0xff) << 16) | ((flv[at + 5] & 0xff) << 8) | (flv[at + 6] & 0xff));
            boolean header = flv[at] == 18 || size > 1 && flv[at + 12] == 0 && (flv[at] == 9 || (flv[at + 11] & 0xf0) == 0xa0);
            if (first || !header) {
                byte[] copy = Arrays.copyOfRange(flv, at, Math.min(flv.length, at + 11 + size + 4));
                copy[4] = (byte) (time >> 16);
                copy[5] = (byte) (time >> 8);
                copy[6] = (byte) time;
                copy[7] = (byte) (time >> 24);
                out.write(copy, 0, copy.length);
                end = Math.max(end, time + 40);
            }
            at += 11 + size + 4;
        }
        return end;
    }

    /** A short link on this server (s/{code}) to what the query names, as the app's links carry it. */
    private Map<String, Object> shortUrl(String name, String key, String action) {
        String code = Long.toString(new java.util.Random().nextLong() & Long.MAX_VALUE | 1L << 62, 36);
        store.put("shortUrls/" + code, Store.mapOf(name, key, "action", action));
        return Store.mapOf("url", server.baseUrl + "s/" + code);
    }
}
