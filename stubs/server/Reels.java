// Stands in for the app's own server (not available): a user's reels (create, update, fetch, delete) and their conversion to one video file.
package server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import server.AppServer.Call;
import server.AppServer.Fail;

/**
 * A reel is Reels/{uid}/{key}: its name, playlist ({"00": {videoClipKey, ...}}, in key order, each
 * entry with its clip's details), lastModificationDate (set on each save), thumbnailURL and
 * conversion. Converting joins the
 * video files of the playlist's clips (VideoClips/{key}: downloadURL, else videoURL), which must
 * be files that this server serves, into one file: conversion.status is RUNNING while the files
 * are read, then COMPLETED with its videoURL and the lastModificationDate it was made from, or
 * FAILED. The reel's files (thumbnail, video) are kept in reelFiles/{uid}/{key}.
 */
final class Reels {
    private final AppServer server;
    private final Store store;

    Reels(AppServer server) {
        this.server = server;
        this.store = server.store;
        server.route("GET", "reels/{}", call -> {
            Map<String, Object> reels = new HashMap<>();
            for (String key : store.children("Reels/" + Accounts.ownUser(call)).keySet()) {
                reels.put(key, Boolean.TRUE);
            }
            return Store.mapOf("reels", reels);
        });
        server.route("POST", "reels/{}", call -> {
            String uid = Accounts.ownUser(call);
            String key = store.newKey();
            store.put("Reels/" + uid + "/" + key, Store.mapOf("name", call.string("name"), "creationDate", System.currentTimeMillis()));
            save(call, uid, key);
            return Store.mapOf("reelKey", key);
        });
        server.route("PUT", "reels/{}/{}", call -> {
            String uid = Accounts.ownUser(call);
            store.require("Reels/" + uid + "/" + call.segment(2), "Reel");
            save(call, uid, call.segment(2));
            return Store.mapOf("reelKey", call.segment(2));
        });
        server.route("GET", "reels/{}/{}", call -> {
            Map<String, Object> reel = new HashMap<>(store.require("Reels/" + Accounts.ownUser(call) + "/" + call.segment(2), "Reel"));
            reel.put("key", call.segment(2));
            reel.put("playlist", expand(reel.get("playlist")));
            return reel;
        });
        server.route("DELETE", "reels/{}/{}", call -> {
            String uid = Accounts.ownUser(call);
            store.require("Reels/" + uid + "/" + call.segment(2), "Reel");
            store.put("Reels/" + uid + "/" + call.segment(2), null);
            store.put("reelFiles/" + uid + "/" + call.segment(2), null);
            return Store.mapOf("deleted", call.segment(2));
        });
        server.route("POST", "reels/{}/{}/convertToVideoFile", this::convert);
        server.route("GET", "reel-files/{}/{}", call -> {
            String name = call.segment(2);
            boolean video = name.endsWith(".mp4");
            Object data = store.get("reelFiles/" + call.segment(1) + "/" + name.replaceAll("\\.(mp4|jpg)$", "")
                    + (video ? "/video" : "/thumbnail"));
            if (!(data instanceof byte[])) {
                throw new Fail(404, "No such file");
            }
            return new AppServer.Bytes(video ? "video/mp4" : "image/jpeg", (byte[]) data);
        });
    }

    /** Keeps the name, playlist and thumbnail (a base64 JPEG) that the request gives, as a new version. */
    private void save(Call call, String uid, String key) {
        String path = "Reels/" + uid + "/" + key;
        if (call.string("name") != null) {
            store.put(path + "/name", call.string("name"));
        }
        if (call.body.get("playlist") instanceof Map) {
            store.put(path + "/playlist", expand(call.body.get("playlist")));
        }
        if (call.string("thumbnail") != null) {
            store.put("reelFiles/" + uid + "/" + key + "/thumbnail", Base64.getMimeDecoder().decode(call.string("thumbnail")));
            store.put(path + "/thumbnailURL", server.baseUrl + "reel-files/" + uid + "/" + key + ".jpg?v=" + System.currentTimeMillis());
        }
        store.put(path + "/lastModificationDate", System.currentTimeMillis());
    }

    /**
     * The playlist's entries with their clips' details (VideoClips/{videoClipKey}: its files,
     * thumbnail, times and comments, and its event's key, name and place), which the reel's screens
     * show; the entry's own clip key, times and text overlay win.
     */
    private Map<String, Object> expand(Object playlist) {
        Map<String, Object> expanded = new HashMap<>();
        if (!(playlist instanceof Map)) {
            return expanded;
        }
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) playlist).entrySet()) {
            if (!(entry.getValue() instanceof Map)) {
                continue;
            }
            Map<String, Object> item = (Map<String, Object>) entry.getValue();
            Map<String, Object> clip = new HashMap<>(store.children("VideoClips/" + item.get("videoClipKey")));
            Map<String, Object> event = store.children("Events/" + clip.get("eventKey"));
            Object location = event.get("location");
            clip.put("event", Store.mapOf("key", clip.get("eventKey"), "name", event.get("name") != null ? event.get("name") : clip.get("eventName"),
                    "locationName", location instanceof Map ? ((Map) location).get("name") : null));
            for (String field : new String[] {"videoClipKey", "startTime", "endTime", "textOverlay"}) {
                if (item.get(field) != null) {
                    clip.put(field, item.get(field));
                }
            }
            expanded.put(entry.getKey(), clip);
        }
        return expanded;
    }

    /** Starts joining the clips' files of the reel's present version; the reply and the record say RUNNING. */
    private Object convert(Call call) {
        String uid = Accounts.ownUser(call);
        String key = call.segment(2);
        String path = "Reels/" + uid + "/" + key;
        Map<String, Object> reel = store.require(path, "Reel");
        Object version = reel.get("lastModificationDate");
        List<String> urls = new ArrayList<>();
        Object playlist = reel.get("playlist");
        for (Object item : new TreeMap<>(playlist instanceof Map ? (Map<String, Object>) playlist : new HashMap<>()).values()) {
            Object clipKey = item instanceof Map ? ((Map) item).get("videoClipKey") : null;
            Map<String, Object> clip = store.children("VideoClips/" + clipKey);
            Object url = clip.get("downloadURL") instanceof String ? clip.get("downloadURL") : clip.get("videoURL");
            if (!(url instanceof String) || !((String) url).startsWith(server.baseUrl)) {
                throw new Fail(409, "The clip " + clipKey + " has no video file here to convert");
            }
            urls.add((String) url);
        }
        if (urls.isEmpty()) {
            throw new Fail(409, "The reel has no clips to convert");
        }
        Map<String, Object> running = Store.mapOf("status", "RUNNING", "sourceModificationDate", version);
        store.put(path + "/conversion", running);
        Thread join = new Thread(() -> finish(uid, key, version, urls), "reel conversion " + key);
        join.setDaemon(true);
        join.start();
        return Store.mapOf("reelKey", key, "conversion", running);
    }

    /** Reads each clip's file from this server and keeps them joined as the reel's video, unless the reel changed meanwhile. */
    private void finish(String uid, String key, Object version, List<String> urls) {
        Map<String, Object> conversion;
        byte[] video = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (String url : urls) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != 200) {
                    throw new Exception(url + " answered " + connection.getResponseCode());
                }
                try (InputStream in = connection.getInputStream()) {
                    in.transferTo(out);
                }
            }
            video = out.toByteArray();
            conversion = Store.mapOf("status", "COMPLETED", "sourceModificationDate", version,
                    "videoURL", server.baseUrl + "reel-files/" + uid + "/" + key + ".mp4");
        } catch (Exception e) {
            conversion = Store.mapOf("status", "FAILED", "sourceModificationDate", version, "message", String.valueOf(e));
        }
        synchronized (store) {
            String path = "Reels/" + uid + "/" + key;
            if (store.map(path) != null && version.equals(store.get(path + "/lastModificationDate"))) {
                store.put("reelFiles/" + uid + "/" + key + "/video", video);
                store.put(path + "/conversion", conversion);
            }
        }
    }
}
