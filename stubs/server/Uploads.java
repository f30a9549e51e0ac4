// Stands in for the app's own server (not available): media-file uploads, the S3 and Cognito endpoints the AWS SDK talks to, and the files handed out as URLs.
package server;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.AppServer.Bytes;
import server.AppServer.Call;
import server.AppServer.Fail;

/**
 * A recording's upload is announced first: it becomes MediaFiles/{uploadKey} (and
 * Events/{e}/mediaFiles) with its upload state, which the event screen shows as progress. The app
 * then puts the file into S3 (here: s3/{bucket}/{key}, kept as sent) and completes the upload with
 * the object's key: the media file gets its URLs (the video, its .json time map, an HLS playlist
 * and the thumbnail sent with the announce), and the event's open moments that it covers get their
 * clips. An upload for a moment (a highlight the recorder cut) becomes that moment's clip.
 * Files are kept in memory under files/{path}.
 */
final class Uploads {
    private static final Pattern CHUNK = Pattern.compile("^([0-9a-fA-F]+)(;[^\r\n]*)?\r\n");
    private final AppServer server;
    private final Store store;

    Uploads(AppServer server) {
        this.server = server;
        this.store = server.store;
        server.route("POST", "events/{}/media-file-uploads", this::announce);
        server.route("PATCH", "events/{}/media-file-uploads/{}", this::update);
        server.route("POST", "cognito", this::cognito);
        // S3 keys hold slashes: one route a depth
        for (String path = "s3/{}"; path.length() < 40; path += "/{}") {
            server.route("PUT", path, this::putObject);
            server.route("POST", path, this::multipart);
            server.route("DELETE", path, call -> {
                // Every DELETE under s3/ is taken as aborting a multipart upload. Without an
                // uploadId it removes no object, unlike S3, whose DELETE on a key deletes that
                // object.
                store.put("multipart/" + call.query.get("uploadId"), null);
                return new Bytes("application/xml", new byte[0]);
            });
            server.route("GET", path, this::serve);
        }
        server.route("GET", "media/{}", this::playlist);
        server.route("GET", "thumbnails/{}", this::serve);
        server.route("GET", "clips/{}", this::serve);
        server.route("GET", "highlights/{}/{}", this::serve);
    }

    /** Keeps a file at the path it is served from; a start time (wall-clock ms) gives it a .json time map. */
    static void keepFile(Store store, String path, String type, byte[] data, Long startTime) {
        store.put("files/" + id(path), Store.mapOf("type", type, "data", data, "startTime", startTime));
    }

    static Map<String, Object> file(Store store, String path) {
        return store.map("files/" + id(path));
    }

    private static String id(String path) {
        return URLEncoder.encode(path, StandardCharsets.UTF_8);
    }

    /** A file, or for X.json the time map of X.mp4 (or X.flv): its one section starts at the file's start time. */
    private Object serve(Call call) {
        String path = String.join("/", call.segments);
        Map<String, Object> file = file(store, path);
        if (file == null && path.startsWith("s3/")) {
            // an object named by its key alone, without the bucket
            for (String known : store.children("files").keySet()) {
                String name = java.net.URLDecoder.decode(known, StandardCharsets.UTF_8);
                // S3 always reads the first segment of a path-style request as the bucket. This
                // stub also finds an object by its key alone, in any bucket, and when several
                // buckets hold that key the last one listed wins.
                if (name.startsWith("s3/") && name.substring(name.indexOf('/', 3) + 1).equals(path.substring(3))) {
                    file = store.map("files/" + known);
                }
            }
        }
        if (file != null) {
            return new Bytes((String) file.get("type"), (byte[]) file.get("data"));
        }
        if (path.endsWith(".json")) {
            String base = path.substring(0, path.length() - 5);
            Map<String, Object> media = file(store, base + ".mp4");
            media = media != null ? media : file(store, base + ".flv");
            if (media != null && media.get("startTime") != null) {
                return Store.mapOf("sections", java.util.List.of(Store.mapOf("start", media.get("startTime"), "end", 0L)));
            }
        }
        throw new Fail(404, "No file at /" + path);
    }

    private Object announce(Call call) {
        String uid = call.user();
        String eventKey = call.segment(1);
        store.require("Events/" + eventKey, "Event");
        String key = store.newKey();
        Map<String, Object> upload = Store.mapOf("eventKey", eventKey, "userID", uid, "momentKey", call.body.get("momentKey"),
                "recordingSessionKey", call.body.get("recordingSessionKey"), "deviceID", call.body.get("deviceID"),
                "startTime", call.body.get("startTime"), "duration", call.body.get("duration"), "size", call.body.get("size"),
                "orientation", call.body.get("orientation"), "creationDate", System.currentTimeMillis());
        if (call.string("thumbnail") != null) {
            String path = "thumbnails/" + key + ".jpg";
            keepFile(store, path, "image/jpeg", Base64.getDecoder().decode(call.string("thumbnail")), null);
            upload.put("thumbnailURL", server.baseUrl + path);
        }
        store.put("uploads/" + key, upload);
        if (upload.get("momentKey") == null) {
            Map<String, Object> media = new java.util.HashMap<>(upload);
            media.remove("momentKey");
            media.put("upload", state(call));
            store.put("MediaFiles/" + key, media);
            store.put("Events/" + eventKey + "/mediaFiles/" + key, Boolean.TRUE);
        }
        return Store.mapOf("uploadKey", key);
    }

    private static Map<String, Object> state(Call call) {
        return Store.mapOf("state", call.string("uploadState") == null ? "queued" : call.string("uploadState"),
                "progress", call.body.get("progress"), "lastUpdate", System.currentTimeMillis());
    }

    /** An update of the upload's state; with the S3 object's key, its completion. */
    private Object update(Call call) {
        String key = call.segment(3);
        Map<String, Object> upload = store.require("uploads/" + key, "Upload");
        if (!call.user().equals(upload.get("userID"))) {
            throw new Fail(403, "Not your upload");
        }
        boolean media = upload.get("momentKey") == null;
        if (call.string("s3Key") == null) {
            if (media) {
                store.put("MediaFiles/" + key + "/upload", state(call));
            }
            return Store.mapOf("uploadKey", key);
        }
        String path = "s3/" + call.string("s3Bucket") + "/" + call.string("s3Key");
        Map<String, Object> object = file(store, path);
        if (object == null) {
            throw new Fail(409, "The file of this upload has not arrived");
        }
        long start = ((Number) upload.get("startTime")).longValue();
        keepFile(store, path, (String) object.get("type"), (byte[]) object.get("data"), start);
        String url = server.baseUrl + path;
        Map<String, Object> done = Store.mapOf("videoURL", url, "downloadURL", url, "s3Key", call.string("s3Key"),
                "s3Bucket", call.string("s3Bucket"), "uploadCompleted", System.currentTimeMillis());
        store.merge("uploads/" + key, done);
        if (media) {
            done.put("videoURLm3u8", server.baseUrl + "media/" + key + ".m3u8");
            done.put("upload", Store.mapOf("state", "done", "progress", 1.0, "lastUpdate", System.currentTimeMillis()));
            store.merge("MediaFiles/" + key, done);
            Clips.mediaArrived(server, (String) upload.get("eventKey"));
        } else {
            Map<String, Object> clip = new java.util.HashMap<>(store.map("uploads/" + key));
            clip.put("key", key);
            Clips.clipArrived(server, clip);
        }
        return Store.mapOf("uploadKey", key, "videoURL", url);
    }

    /** An HLS playlist of a media file: its video as one segment, dated with its start time. */
    private Object playlist(Call call) {
        String key = call.segment(1).replaceFirst("\\.m3u8$", "");
        Map<String, Object> media = store.require("MediaFiles/" + key, "Media file");
        if (media.get("videoURL") == null) {
            throw new Fail(404, "The media file is not uploaded yet");
        }
        double seconds = ((Number) media.getOrDefault("duration", 0L)).longValue() / 1000.0;
        String text = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-TARGETDURATION:" + (long) Math.ceil(seconds) + "\n"
                + "#EXT-X-PROGRAM-DATE-TIME:" + programDateTime(((Number) media.get("startTime")).longValue()) + "\n"
                + String.format(Locale.ROOT, "#EXTINF:%.3f,\n", seconds) + media.get("videoURL") + "\n#EXT-X-ENDLIST\n";
        return new Bytes("application/vnd.apple.mpegurl", text.getBytes(StandardCharsets.UTF_8));
    }

    /** ISO 8601 in UTC with the offset written "+00:00", as HLS dates it. */
    static String programDateTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time)) + "+00:00";
    }

    /** Cognito as the AWS SDK asks it: an identity, then credentials for it (expiry in epoch seconds). */
    private Object cognito(Call call) {
        String target = String.valueOf(call.headers.get("x-amz-target"));
        String identity = call.string("IdentityId");
        if (target.endsWith(".GetId")) {
            // Cognito checks the identity pool ID and logins sent to GetId, and prefixes the
            // identity with the pool's region. This stub checks neither, always writes us-east-1,
            // and makes a new identity on each call.
            identity = "us-east-1:" + java.util.UUID.randomUUID();
            store.put("identities/" + identity, Store.mapOf("created", System.currentTimeMillis()));
            return json(Store.mapOf("IdentityId", identity));
        }
        if (target.endsWith(".GetCredentialsForIdentity")) {
            if (identity == null || store.map("identities/" + identity) == null) {
                throw new Fail(400, "ResourceNotFoundException: unknown identity");
            }
            // These keys are random and nothing here checks them. S3 verifies the SigV4 signature
            // of every request, while the S3 routes of this stub accept a request however it is
            // signed.
            String access = "ASIA" + Long.toHexString(System.nanoTime()).toUpperCase(Locale.ROOT);
            return json(Store.mapOf("IdentityId", identity, "Credentials", Store.mapOf("AccessKeyId", access,
                    "SecretKey", java.util.UUID.randomUUID().toString(), "SessionToken", java.util.UUID.randomUUID().toString(),
                    "Expiration", System.currentTimeMillis() / 1000 + 3600)));
        }
        throw new Fail(400, "Unknown operation " + target);
    }

    private static Bytes json(Map<String, Object> reply) {
        return new Bytes("application/x-amz-json-1.1", new org.json.JSONObject(reply).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A put object, or one part of a multipart upload; the ETag is the MD5 of what was kept. */
    private Object putObject(Call call) throws Exception {
        byte[] data = body(call);
        String path = String.join("/", call.segments);
        String uploadId = call.query.get("uploadId");
        if (uploadId != null) {
            store.require("multipart/" + uploadId, "Upload");
            store.put("multipart/" + uploadId + "/parts/" + call.query.get("partNumber"), data);
        } else {
            keepFile(store, path, call.headers.getOrDefault("content-type", "application/octet-stream"), data, null);
        }
        Bytes reply = new Bytes("application/xml", new byte[0]);
        reply.headers.put("ETag", "\"" + md5(data) + "\"");
        return reply;
    }

    /** Starts (?uploads) or completes (?uploadId) a multipart upload: the parts joined in their numbers' order. */
    private Object multipart(Call call) throws Exception {
        String path = String.join("/", call.segments);
        String bucket = call.segment(1);
        String key = path.substring(bucket.length() + 4);
        if (call.query.containsKey("uploads")) {
            String uploadId = store.newKey();
            store.put("multipart/" + uploadId, Store.mapOf("path", path, "type",
                    call.headers.getOrDefault("content-type", "application/octet-stream")));
            return xml("<InitiateMultipartUploadResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\"><Bucket>" + bucket
                    + "</Bucket><Key>" + key + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>");
        }
        String uploadId = call.query.get("uploadId");
        Map<String, Object> upload = store.require("multipart/" + uploadId, "Upload");
        TreeMap<Integer, byte[]> parts = new TreeMap<>();
        for (Map.Entry<String, Object> part : store.children("multipart/" + uploadId + "/parts").entrySet()) {
            parts.put(Integer.valueOf(part.getKey()), (byte[]) part.getValue());
        }
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        ByteArrayOutputStream digests = new ByteArrayOutputStream();
        // S3 joins only the parts listed in the body of the completion request and checks their
        // ETags. This stub ignores that body and joins every part uploaded, in part-number order.
        for (byte[] part : parts.values()) {
            joined.write(part);
            digests.write(MessageDigest.getInstance("MD5").digest(part));
        }
        keepFile(store, (String) upload.get("path"), (String) upload.get("type"), joined.toByteArray(), null);
        store.put("multipart/" + uploadId, null);
        String etag = md5(digests.toByteArray()) + "-" + parts.size();
        return xml("<CompleteMultipartUploadResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\"><Location>" + server.baseUrl
                + path + "</Location><Bucket>" + bucket + "</Bucket><Key>" + key + "</Key><ETag>\"" + etag
                + "\"</ETag></CompleteMultipartUploadResult>");
    }

    private static Bytes xml(String text) {
        return new Bytes("application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + text).getBytes(StandardCharsets.UTF_8));
    }

    /** The request's content, its aws-chunked framing (SigV4 streaming) taken off. */
    private static byte[] body(Call call) {
        String encoding = call.headers.getOrDefault("content-encoding", "");
        String sha = call.headers.getOrDefault("x-amz-content-sha256", "");
        if (!encoding.contains("aws-chunked") && !sha.startsWith("STREAMING-")) {
            return call.raw;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int at = 0;
        while (at < call.raw.length) {
            String head = new String(call.raw, at, Math.min(200, call.raw.length - at), StandardCharsets.ISO_8859_1);
            Matcher chunk = CHUNK.matcher(head);
            if (!chunk.find()) {
                throw new Fail(400, "Bad aws-chunked body");
            }
            // The chunk signature after the semicolon is dropped without a check, where S3
            // verifies each chunk's signature.
            int size = Integer.parseInt(chunk.group(1), 16);
            at += chunk.end();
            if (size == 0) {
                break;
            }
            out.write(call.raw, at, size);
            at += size + 2;
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
