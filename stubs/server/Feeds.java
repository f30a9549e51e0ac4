// Stands in for the app's own server (not available): circle feeds, their posts, bravos and read marks.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.AppServer.Call;
import server.AppServer.Fail;

/**
 * A post is posts/{key}, listed under feeds/{feedKey}; only the feed's circle's members see and
 * post. Each change is written to Feeds/{feedKey} as lastChangeTimeStamp and the post that
 * changed (or a postDelete, bravo or unbravo note that names it), which open feeds follow; a new
 * post is unread for the other members (UserClaimRoles/{uid}/feeds/{feedKey}/unreadPosts) until
 * they report it read.
 */
final class Feeds {
    private final Store store;

    Feeds(AppServer server) {
        this.store = server.store;
        server.route("GET", "feeds/{}/posts", this::page);
        server.route("POST", "feeds/{}/posts", this::post);
        server.route("PUT", "posts/{}/bravo", call -> bravo(call, true));
        server.route("DELETE", "posts/{}/bravo", call -> bravo(call, false));
        server.route("DELETE", "posts/{}", this::delete);
        server.route("PUT", "users/{}/feeds/{}/posts", call -> {
            String uid = Accounts.ownUser(call);
            Object read = call.body.get("readPosts");
            if (read instanceof Map) {
                for (Object postKey : ((Map) read).keySet()) {
                    store.put("UserClaimRoles/" + uid + "/feeds/" + call.segment(3) + "/unreadPosts/" + postKey, null);
                }
            }
            return Store.mapOf("feedKey", call.segment(3));
        });
    }

    /** The newest posts (pageSize) before the post "before", or the newest of all, with the feed's count. */
    private Object page(Call call) {
        String feedKey = call.segment(1);
        member(call.user(), feedKey);
        List<String> keys = new ArrayList<>(store.children("feeds/" + feedKey).keySet());
        keys.sort(null);
        String before = call.query.get("before");
        int end = keys.size();
        while (before != null && end > 0 && keys.get(end - 1).compareTo(before) >= 0) {
            end--;
        }
        int size = Integer.parseInt(call.query.getOrDefault("pageSize", "20"));
        List<Map<String, Object>> entries = new ArrayList<>();
        for (String key : keys.subList(Math.max(0, end - size), end)) {
            entries.add(store.map("posts/" + key));
        }
        return Store.mapOf("totalEntryCount", (long) keys.size(), "entries", entries);
    }

    private Object post(Call call) {
        String feedKey = call.segment(1);
        String uid = call.user();
        Map<String, Object> circle = member(uid, feedKey);
        String text = call.string("text");
        if (text == null || text.trim().isEmpty()) {
            throw new Fail(400, "A post needs some text");
        }
        String key = store.newKey();
        Map<String, Object> user = store.children("Users/" + uid);
        Map<String, Object> post = Store.mapOf("key", key, "feedKey", feedKey,
                "type", call.string("type") == null ? "text" : call.string("type"), "text", text,
                "timeStamp", System.currentTimeMillis(), "user", Store.mapOf("id", uid, "name", user.get("name"),
                        "email", user.get("email"), "avatarURL", user.get("avatarURL")));
        store.put("posts/" + key, post);
        store.put("feeds/" + feedKey + "/" + key, Boolean.TRUE);
        for (String member : ((Map<String, Object>) circle.get("members")).keySet()) {
            if (!member.equals(uid)) {
                store.put("UserClaimRoles/" + member + "/feeds/" + feedKey + "/unreadPosts/" + key, Boolean.TRUE);
            }
        }
        changed(feedKey, new HashMap<>(post));
        return post;
    }

    private Object bravo(Call call, boolean given) {
        String uid = call.user();
        Map<String, Object> post = store.require("posts/" + call.segment(1), "Post");
        String feedKey = (String) post.get("feedKey");
        member(uid, feedKey);
        store.put("posts/" + call.segment(1) + "/bravoUsers/" + uid, given ? Boolean.TRUE : null);
        changed(feedKey, Store.mapOf("type", given ? "bravo" : "unbravo", "referencePostKey", call.segment(1),
                "user", Store.mapOf("id", uid, "name", store.get("Users/" + uid + "/name"))));
        return Store.mapOf("postKey", call.segment(1));
    }

    /** Its author or an admin of the circle removes a post. */
    private Object delete(Call call) {
        String uid = call.user();
        String key = call.segment(1);
        Map<String, Object> post = store.require("posts/" + key, "Post");
        String feedKey = (String) post.get("feedKey");
        Map<String, Object> circle = member(uid, feedKey);
        if (!uid.equals(((Map) post.get("user")).get("id")) && !(circle.get("admins") instanceof Map
                && ((Map) circle.get("admins")).containsKey(uid))) {
            throw new Fail(403, "Only its author or an admin may delete this post");
        }
        store.put("posts/" + key, null);
        store.put("feeds/" + feedKey + "/" + key, null);
        for (String member : ((Map<String, Object>) circle.get("members")).keySet()) {
            store.put("UserClaimRoles/" + member + "/feeds/" + feedKey + "/unreadPosts/" + key, null);
        }
        changed(feedKey, Store.mapOf("type", "postDelete", "referencePostKey", key, "user", Store.mapOf("id", uid)));
        return Store.mapOf("deleted", key);
    }

    /** The feed's circle, when the user is one of its members. */
    private Map<String, Object> member(String uid, String feedKey) {
        Map<String, Object> feed = store.require("Feeds/" + feedKey, "Feed");
        Map<String, Object> circle = store.require("Circles/" + feed.get("circleKey"), "Circle");
        if (!(circle.get("members") instanceof Map) || !((Map) circle.get("members")).containsKey(uid)) {
            throw new Fail(403, "Only the circle's members see its feed");
        }
        return circle;
    }

    /** One write of Feeds/{feedKey}, so that a feed's followers hear the time and the change together. */
    private void changed(String feedKey, Map<String, Object> post) {
        Map<String, Object> feed = new HashMap<>(store.children("Feeds/" + feedKey));
        feed.put("lastChangeTimeStamp", System.currentTimeMillis());
        feed.put("post", post);
        store.put("Feeds/" + feedKey, feed);
    }
}
