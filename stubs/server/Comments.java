// Stands in for the app's own server (not available): a user's comment on a video clip, public or private.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import server.AppServer.Call;
import server.AppServer.Fail;

/**
 * Each user has at most one comment on a clip, kept in the clip's record as
 * VideoClips/{clipKey}/comments/{uid} (which the clip cells read); posting again replaces it.
 * The comments query gives others only the public ones.
 */
final class Comments {
    private final Store store;

    Comments(AppServer server) {
        this.store = server.store;
        server.route("POST", "v2/video-clips/{}/comment", call -> {
            String uid = call.user();
            String clipKey = call.segment(2);
            store.require("VideoClips/" + clipKey, "Video clip");
            String text = call.string("text");
            if (text == null || text.trim().isEmpty()) {
                throw new Fail(400, "A comment needs some text");
            }
            Map<String, Object> comment = Store.mapOf("userID", uid, "userName", store.get("Users/" + uid + "/name"),
                    "text", text, "isPublic", Boolean.TRUE.equals(call.body.get("isPublic")), "timeStamp", System.currentTimeMillis());
            store.put("VideoClips/" + clipKey + "/comments/" + uid, comment);
            return comment;
        });
        server.route("DELETE", "v2/video-clips/{}/comment", call -> {
            store.put("VideoClips/" + call.segment(2) + "/comments/" + call.user(), null);
            return Store.mapOf("videoClipKey", call.segment(2));
        });
    }

    /** The clip's comments that the user may read: the public ones and the user's own, oldest first. */
    static List<Map<String, Object>> visible(Store store, String clipKey, String uid) {
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> comment : store.list("VideoClips/" + clipKey + "/comments")) {
            if (Boolean.TRUE.equals(comment.get("isPublic")) || comment.get("key").equals(uid)) {
                comments.add(comment);
            }
        }
        comments.sort(Comparator.comparingLong(comment -> ((Number) comment.get("timeStamp")).longValue()));
        return comments;
    }
}
