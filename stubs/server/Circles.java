// Stands in for the app's own server (not available): circles (create, edit, delete, members, admins, followers, invite links), circle search and a circle's events.
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import server.AppServer.Call;
import server.AppServer.Fail;

/**
 * A circle is Circles/{key} (members, admins and followers as {uid: true}, its feed's key); its
 * invite token is kept in invites/{key}. Updates/circles/{key} holds the circle as the circles
 * query gives it, rewritten on each change, and Users/{uid} lists a user's circles and
 * followed circles. An invite link carries the circle's key and token; resetting it makes a new
 * token, so older links expire.
 */
final class Circles {
    private final AppServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    Circles(AppServer server) {
        this.server = server;
        this.store = server.store;
        server.route("POST", "v2/circles", this::create);
        server.route("PUT", "circles/{}", this::update);
        server.route("DELETE", "v2/circles/{}", this::delete);
        server.route("POST", "circles/{}/members/{}", this::join);
        server.route("DELETE", "circles/{}/members/{}", this::leave);
        server.route("POST", "circles/{}/admins/{}", call -> setAdmin(call, Boolean.TRUE));
        server.route("DELETE", "circles/{}/admins/{}", call -> setAdmin(call, null));
        server.route("POST", "circle-invite-link-invalidation-requests/{}", call -> {
            String key = call.segment(1);
            mustAdmin(call.user(), key);
            store.put("invites/" + key, newToken());
            publish(key);
            return Store.mapOf("inviteURL", view(server, key).get("inviteURL"));
        });
        server.route("PUT", "circles/{}/followers/{}", call -> follow(call, Boolean.TRUE));
        server.route("DELETE", "circles/{}/followers/{}", call -> follow(call, null));
        server.route("POST", "search/circles", this::search);
        server.route("GET", "circles", call -> {
            List<Map<String, Object>> circles = new ArrayList<>();
            for (String key : store.children("Users/" + call.user() + "/circles").keySet()) {
                Map<String, Object> circle = store.map("Circles/" + key);
                if (circle != null) {
                    circles.add(Store.mapOf("circleKey", key, "name", circle.get("name"), "imageURL", circle.get("imageURL"),
                            "feedKey", circle.get("feedKey")));
                }
            }
            return Store.mapOf("circles", circles);
        });
        server.route("GET", "circles/{}/events", call -> {
            String key = call.segment(1);
            store.require("Circles/" + key, "Circle");
            return Store.mapOf("events", events(store, call, event -> key.equals(event.get("homeCircleKey"))
                    || key.equals(event.get("awayCircleKey"))));
        });
    }

    /** The creator is the first member and admin; the circle's feed is made with it. */
    private Object create(Call call) {
        String uid = call.user();
        if (call.string("name") == null || call.string("name").trim().isEmpty()) {
            throw new Fail(400, "A circle needs a name");
        }
        String key = store.newKey();
        String feedKey = store.newKey();
        Map<String, Object> circle = details(call.body);
        circle.putAll(Store.mapOf("creatorID", uid, "creationDate", System.currentTimeMillis(), "feedKey", feedKey,
                "members", Store.mapOf(uid, Boolean.TRUE), "admins", Store.mapOf(uid, Boolean.TRUE)));
        store.put("Circles/" + key, circle);
        store.put("invites/" + key, newToken());
        store.put("Feeds/" + feedKey, Store.mapOf("circleKey", key, "creationDate", System.currentTimeMillis()));
        store.put("Users/" + uid + "/circles/" + key, Boolean.TRUE);
        publish(key);
        return Store.mapOf("key", key, "feedKey", feedKey);
    }

    private Object update(Call call) {
        String key = call.segment(1);
        mustAdmin(call.user(), key);
        store.merge("Circles/" + key, details(call.body));
        publish(key);
        return Store.mapOf("key", key);
    }

    /** Removes the circle, its feed and its posts, and takes it off its members' and followers' lists. */
    private Object delete(Call call) {
        String key = call.segment(1);
        mustAdmin(call.user(), key);
        Map<String, Object> circle = store.map("Circles/" + key);
        for (String uid : keys(circle, "members")) {
            store.put("Users/" + uid + "/circles/" + key, null);
        }
        for (String uid : keys(circle, "followers")) {
            store.put("Users/" + uid + "/followedCircles/" + key, null);
        }
        Object feedKey = circle.get("feedKey");
        for (String postKey : new ArrayList<>(store.children("feeds/" + feedKey).keySet())) {
            store.put("posts/" + postKey, null);
        }
        store.put("feeds/" + feedKey, null);
        store.put("Feeds/" + feedKey, null);
        store.put("invites/" + key, null);
        store.put("Circles/" + key, null);
        store.put("Updates/circles/" + key, null);
        return Store.mapOf("deleted", key);
    }

    /** The caller joins with the circle's current invite token; an older token has expired (401). */
    private Object join(Call call) {
        String key = call.segment(1);
        String uid = ownUser(call);
        store.require("Circles/" + key, "Circle");
        Object token = call.body.get("inviteToken");
        if (!isMember(uid, key) && (token == null || !token.equals(store.get("invites/" + key)))) {
            throw new Fail(401, "This invitation link has expired");
        }
        store.put("Circles/" + key + "/members/" + uid, Boolean.TRUE);
        store.put("Users/" + uid + "/circles/" + key, Boolean.TRUE);
        publish(key);
        return Store.mapOf("circleKey", key);
    }

    /** A member leaves, or an admin removes a member. */
    private Object leave(Call call) {
        String key = call.segment(1);
        String uid = call.segment(3);
        if (!call.user().equals(uid)) {
            mustAdmin(call.uid, key);
        }
        store.require("Circles/" + key, "Circle");
        store.put("Circles/" + key + "/members/" + uid, null);
        store.put("Circles/" + key + "/admins/" + uid, null);
        store.put("Users/" + uid + "/circles/" + key, null);
        publish(key);
        return Store.mapOf("circleKey", key);
    }

    private Object setAdmin(Call call, Boolean admin) {
        String key = call.segment(1);
        String uid = call.segment(3);
        mustAdmin(call.user(), key);
        if (!isMember(uid, key)) {
            throw new Fail(404, "Not a member of this circle");
        }
        store.put("Circles/" + key + "/admins/" + uid, admin);
        publish(key);
        return Store.mapOf("circleKey", key);
    }

    private Object follow(Call call, Boolean follow) {
        String key = call.segment(1);
        String uid = ownUser(call);
        store.require("Circles/" + key, "Circle");
        store.put("Circles/" + key + "/followers/" + uid, follow);
        store.put("Users/" + uid + "/followedCircles/" + key, follow);
        publish(key);
        return Store.mapOf("circleKey", key);
    }

    /** Circles whose name has a word starting with the text, of the sport if one is given, by name. */
    private Object search(Call call) {
        String text = String.valueOf(call.body.getOrDefault("name", "")).trim().toLowerCase(Locale.ROOT);
        Object sport = call.body.get("sport");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> circle : store.list("Circles")) {
            String name = String.valueOf(circle.get("name")).toLowerCase(Locale.ROOT);
            if ((text.isEmpty() || name.startsWith(text) || name.contains(" " + text))
                    && (sport == null || sport.equals(circle.get("sport")))) {
                found.add(Store.mapOf("key", circle.get("key"), "type", "team", "name", circle.get("name"),
                        "value", circle.get("name"), "city", circle.get("city"), "sport", circle.get("sport"),
                        "imageURL", circle.get("imageURL")));
            }
        }
        found.sort(Comparator.comparing(circle -> String.valueOf(circle.get("name")).toLowerCase(Locale.ROOT)));
        long size = call.body.get("pageSize") instanceof Number ? ((Number) call.body.get("pageSize")).longValue() : 20L;
        long page = call.body.get("page") instanceof Number ? ((Number) call.body.get("page")).longValue() : 0L;
        int from = (int) Math.min(found.size(), page * size);
        return Store.mapOf("circles", new ArrayList<>(found.subList(from, (int) Math.min(found.size(), from + size))),
                "total", (long) found.size());
    }

    /**
     * A page (page, pageSize) of the events in the state that pass the filter: soonest first,
     * past ones newest first.
     */
    static List<Map<String, Object>> events(Store store, Call call, Predicate<Map<String, Object>> filter) {
        String state = call.query.getOrDefault("state", "current");
        long now = System.currentTimeMillis();
        List<Map<String, Object>> events = new ArrayList<>();
        for (Map<String, Object> event : store.list("Events")) {
            if (state.equals(Events.state(event, now)) && filter.test(event)) {
                events.add(event);
            }
        }
        events.sort(Comparator.comparingLong(Events::startTime));
        if ("past".equals(state)) {
            Collections.reverse(events);
        }
        int size = Integer.parseInt(call.query.getOrDefault("pageSize", "10"));
        int from = Math.min(events.size(), Integer.parseInt(call.query.getOrDefault("page", "0")) * size);
        return new ArrayList<>(events.subList(from, Math.min(events.size(), from + size)));
    }

    /** The circle as the circles query and Updates/circles/{key} give it; null when there is none. */
    static Map<String, Object> view(AppServer server, String key) {
        Store store = server.store;
        Map<String, Object> circle = store.map("Circles/" + key);
        if (circle == null) {
            return null;
        }
        List<Map<String, Object>> members = new ArrayList<>();
        for (String uid : keys(circle, "members")) {
            Map<String, Object> user = store.children("Users/" + uid);
            members.add(Store.mapOf("id", uid, "name", user.get("name"), "avatarURL", user.get("avatarURL")));
        }
        members.sort(Comparator.comparing(member -> String.valueOf(member.get("name"))));
        Map<String, Object> next = null;
        long now = System.currentTimeMillis();
        for (Map<String, Object> event : store.list("Events")) {
            if ((key.equals(event.get("homeCircleKey")) || key.equals(event.get("awayCircleKey")))
                    && !"past".equals(Events.state(event, now))
                    && (next == null || Events.startTime(event) < Events.startTime(next))) {
                next = event;
            }
        }
        return Store.mapOf("key", key, "name", circle.get("name"), "imageURL", circle.get("imageURL"),
                "city", circle.get("city"), "sport", circle.get("sport"), "feedKey", circle.get("feedKey"),
                "admins", new ArrayList<>(keys(circle, "admins")), "members", members,
                "followersCount", (long) keys(circle, "followers").size(),
                "inviteURL", server.baseUrl + "circle-invite?circleKey=" + key + "&inviteToken=" + store.get("invites/" + key),
                "url", server.baseUrl + "circles/" + key,
                "nextEvent", next == null ? null : Store.mapOf("key", next.get("key"), "name", next.get("name"),
                        "announcedTime", next.get("announcedTime"), "startTime", Events.startTime(next)));
    }

    /** Writes the circle's Updates record, which the app's circle lists and editor watch. */
    private void publish(String key) {
        store.put("Updates/circles/" + key, view(server, key));
    }

    private boolean isMember(String uid, String key) {
        return uid != null && store.get("Circles/" + key + "/members/" + uid) != null;
    }

    /** The user that the path names (circles/{key}/.../{uid}), who must be the caller. */
    private static String ownUser(Call call) {
        if (!call.user().equals(call.segment(3))) {
            throw new Fail(403, "Not your account");
        }
        return call.segment(3);
    }

    private void mustAdmin(String uid, String key) {
        store.require("Circles/" + key, "Circle");
        if (uid == null || store.get("Circles/" + key + "/admins/" + uid) == null) {
            throw new Fail(403, "Only the circle's admins may do this");
        }
    }

    private static Map<String, Object> details(Map<String, Object> body) {
        Map<String, Object> circle = new HashMap<>();
        for (String field : new String[] {"name", "city", "sport", "imageURL"}) {
            if (body.get(field) instanceof String) {
                circle.put(field, body.get(field));
            }
        }
        return circle;
    }

    private static Set<String> keys(Map<String, Object> record, String field) {
        Object value = record == null ? null : record.get(field);
        return value instanceof Map ? ((Map<String, Object>) value).keySet() : new HashSet<>();
    }

    private String newToken() {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
