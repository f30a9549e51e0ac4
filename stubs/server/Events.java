// Stands in for the app's own server (not available): events (create, edit, delete, lists and pages, membership, PIN codes), search and suggestions.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.AppServer.Call;
import server.AppServer.Fail;

/**
 * An event is Events/{key} (with GeoFire/Events/{key} when it has a place on the map); a user's
 * events are the keys under Users/{uid}/events. A PIN code of -1 means none. An event is current
 * from its start until its end (its scheduled end, else three hours on) or while a camera is live,
 * future before, past after or once closed.
 */
final class Events {
    private static final long DEFAULT_LENGTH = 3L * 60L * 60L * 1000L;
    private static final int PAGE_SIZE = 20;
    private final AppServer server;
    private final Store store;

    Events(AppServer server) {
        this.server = server;
        this.store = server.store;
        server.route("GET", "events/{}", call -> open(call, call.segment(1)));
        server.route("GET", "events/{}/access-control", call -> {
            Map<String, Object> event = open(call, call.segment(1));
            return Store.mapOf("fullAccess", !(event.get("products") instanceof Map) || purchased(call.uid, event));
        });
        server.route("POST", "v2/events", call -> create(call, null));
        server.route("POST", "places/{}/events", call -> create(call, call.segment(1)));
        server.route("PUT", "events/{}", call -> update(call, call.segment(1)));
        server.route("PUT", "places/{}/events/{}", call -> update(call, call.segment(3)));
        server.route("DELETE", "events/{}", this::delete);
        server.route("PUT", "event-invitation-acceptances/{}", call -> {
            store.require("Events/" + call.segment(1), "Event");
            join(call.user(), call.segment(1));
            return Store.mapOf("eventKey", call.segment(1));
        });
        server.route("PUT", "users/{}/events/{}", call -> {
            store.require("Events/" + call.segment(3), "Event");
            join(Accounts.ownUser(call), call.segment(3));
            return Store.mapOf("eventKey", call.segment(3));
        });
        server.route("DELETE", "users/{}/events/{}", call -> {
            store.put("Users/" + Accounts.ownUser(call) + "/events/" + call.segment(3), null);
            return Store.mapOf("eventKey", call.segment(3));
        });
        server.route("GET", "events", call -> Store.mapOf("events", select(call.uid, call.query.get("state"), null)));
        server.route("GET", "v2/events", this::userEvents);
        server.route("POST", "events-discovery/{}", this::discovery);
        server.route("POST", "suggestions", this::suggestions);
        server.route("POST", "event-search", this::search);
    }

    /** The event as the caller may see it: 404 unknown, 403 while its PIN is needed. */
    private Map<String, Object> open(Call call, String key) {
        Map<String, Object> event = withKey(store.require("Events/" + key, "Event"), key);
        long pin = number(event.get("pinCode"), -1L);
        if (pin < 0 || call.uid != null && (call.uid.equals(event.get("creatorID")) || mayBypass(call.uid))) {
            return event;
        }
        String given = call.query.get("pinCode");
        if (given != null && given.equals(String.valueOf(pin))) {
            if (call.uid != null) {
                store.put("UserClaimRoles/" + call.uid + "/pinCodes/" + key, pin);
            }
            return event;
        }
        Object known = call.uid == null ? null : store.get("UserClaimRoles/" + call.uid + "/pinCodes/" + key);
        if (known instanceof Number && ((Number) known).longValue() == pin) {
            return event;
        }
        throw new Fail(403, given == null ? "This event needs its access code" : "Wrong access code");
    }

    private boolean mayBypass(String uid) {
        Map<String, Object> roles = store.children("UserClaimRoles/" + uid);
        return Boolean.TRUE.equals(roles.get("admin")) || Boolean.TRUE.equals(roles.get("pinCodeBypass"));
    }

    /** A paid event is open to who bought one of its products. */
    private boolean purchased(String uid, Map<String, Object> event) {
        if (uid == null) {
            return false;
        }
        for (Object purchase : store.children("purchases/" + uid).values()) {
            Object product = purchase instanceof Map ? ((Map) purchase).get("lanvalioProductId") : null;
            if (product != null && ((Map) event.get("products")).containsKey(product)) {
                return true;
            }
        }
        return false;
    }

    private Object create(Call call, String placeKey) {
        String uid = call.user();
        if (placeKey != null) {
            store.require("Places/" + placeKey, "Place");
        }
        String key = store.newKey();
        Map<String, Object> event = fields(call.body);
        event.put("key", key);
        event.put("creatorID", uid);
        event.put("creationDate", System.currentTimeMillis());
        event.put("placeKey", placeKey);
        event.values().removeIf(value -> value == null);
        store.put("Events/" + key, event);
        locate(key, event);
        join(uid, key);
        return Store.mapOf("key", key);
    }

    private Object update(Call call, String key) {
        Map<String, Object> event = store.require("Events/" + key, "Event");
        mayEdit(call.user(), event);
        store.merge("Events/" + key, fields(call.body));
        locate(key, store.map("Events/" + key));
        return Store.mapOf("key", key);
    }

    private Object delete(Call call) {
        String key = call.segment(1);
        mayEdit(call.user(), store.require("Events/" + key, "Event"));
        store.put("Events/" + key, null);
        store.put("GeoFire/Events/" + key, null);
        for (String uid : new ArrayList<>(store.children("Users").keySet())) {
            if (store.get("Users/" + uid + "/events/" + key) != null) {
                store.put("Users/" + uid + "/events/" + key, null);
            }
        }
        return Store.mapOf("deleted", key);
    }

    /** The creator, an admin, or an admin of the event's company may change it. */
    private void mayEdit(String uid, Map<String, Object> event) {
        Object role = store.get("UserClaimRoles/" + uid + "/companies/" + event.get("companyKey"));
        if (!uid.equals(event.get("creatorID")) && !mayBypass(uid) && !"admin".equals(role) && !"owner".equals(role)) {
            throw new Fail(403, "Only the event's creator may change it");
        }
    }

    /**
     * The event form as stored: -1 PINs, an empty company, the "none" campaign and times of 0 (no
     * date picked: the event starts when it is made) are left out; a company's events carry its name.
     */
    private Map<String, Object> fields(Map<String, Object> body) {
        Map<String, Object> event = new HashMap<>(body);
        for (String pin : new String[] {"pinCode", "cameraPinCode"}) {
            if (number(event.get(pin), 0L) < 0) {
                event.put(pin, null);
            }
        }
        for (String key : new String[] {"companyKey", "homeCircleKey", "awayCircleKey"}) {
            if ("".equals(event.get(key))) {
                event.put(key, null);
            }
        }
        if ("none".equals(event.get("campaignKey"))) {
            event.put("campaignKey", null);
        }
        // the company's name goes with its events, as the event cells and the company sheet read it
        if (event.get("companyKey") != null) {
            event.put("companyName", store.get("Companies/" + event.get("companyKey") + "/name"));
        }
        for (String time : new String[] {"announcedTime", "scheduledStartTime", "scheduledEndTime"}) {
            if (event.containsKey(time) && number(event.get(time), 0L) <= 0) {
                event.put(time, null);
            }
        }
        Object thumbnail = event.remove("thumbnail");
        if (thumbnail instanceof Map && ((Map) thumbnail).get("s3Key") != null) {
            Map image = (Map) thumbnail;
            event.put("thumbnailURL", "".equals(image.get("bucketRegion"))
                    ? com.google.firebase.storage.FirebaseStorage.getInstance().getReference((String) image.get("s3Key"))
                            .getDownloadUrl().getResult().toString()
                    : server.baseUrl + "s3/" + image.get("s3Key"));
        }
        return event;
    }

    /** Puts an event with a map position on the map (GeoFire's {"l": [lat, lng]}). */
    private void locate(String key, Map<String, Object> event) {
        Object location = event == null ? null : event.get("location");
        Object geo = location instanceof Map ? ((Map) location).get("geoLoc") : null;
        if (geo instanceof Map && ((Map) geo).get("lat") instanceof Number && ((Map) geo).get("lng") instanceof Number) {
            store.put("GeoFire/Events/" + key, Store.mapOf("l", Arrays.asList(((Map) geo).get("lat"), ((Map) geo).get("lng"))));
        }
    }

    private void join(String uid, String key) {
        store.put("Users/" + uid + "/events/" + key + "/addedAt", System.currentTimeMillis());
    }

    private static Map<String, Object> withKey(Map<String, Object> event, String key) {
        Map<String, Object> copy = new HashMap<>(event);
        copy.put("key", key);
        return copy;
    }

    private static long number(Object value, long fallback) {
        return value instanceof Number ? ((Number) value).longValue() : fallback;
    }

    static long startTime(Map<String, Object> event) {
        for (String field : new String[] {"startTime", "scheduledStartTime", "announcedTime", "creationDate"}) {
            if (number(event.get(field), 0L) > 0) {
                return number(event.get(field), 0L);
            }
        }
        return 0L;
    }

    static String state(Map<String, Object> event, long now) {
        long start = startTime(event);
        long end = number(event.get("scheduledEndTime"), number(event.get("endTime"), start + DEFAULT_LENGTH));
        if (Boolean.TRUE.equals(event.get("closed")) || now >= end && !(event.get("activeRecordingSessionsOptions") instanceof Map)) {
            return "past";
        }
        return start > now && !(event.get("activeRecordingSessionsOptions") instanceof Map) ? "future" : "current";
    }

    /**
     * Events in the state (any when null) that pass the filter, newest start first. A user's
     * own events come with "isCreator".
     */
    private List<Map<String, Object>> select(String uid, String state, java.util.function.Predicate<Map<String, Object>> filter) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> events = new ArrayList<>();
        for (Map<String, Object> event : store.list("Events")) {
            if ((state == null || state.equals(state(event, now))) && (filter == null || filter.test(event))) {
                if (uid != null && uid.equals(event.get("creatorID"))) {
                    event.put("isCreator", Boolean.TRUE);
                }
                events.add(event);
            }
        }
        events.sort(Comparator.comparingLong(Events::startTime).reversed());
        return events;
    }

    private static <T> List<T> page(List<T> items, long page, long size) {
        int from = (int) Math.min(items.size(), Math.max(0, page) * size);
        return new ArrayList<>(items.subList(from, (int) Math.min(items.size(), from + size)));
    }

    /** The caller's events, a page (p, n) or a time span (from, to). */
    private Object userEvents(Call call) {
        Map<String, Object> mine = store.children("Users/" + call.user() + "/events");
        long from = Long.parseLong(call.query.getOrDefault("from", "0"));
        long to = Long.parseLong(call.query.getOrDefault("to", String.valueOf(Long.MAX_VALUE)));
        List<Map<String, Object>> events = select(call.uid, null, event -> mine.containsKey(event.get("key"))
                && startTime(event) >= from && startTime(event) <= to);
        if (call.query.containsKey("p")) {
            events = page(events, Long.parseLong(call.query.get("p")), Long.parseLong(call.query.getOrDefault("n", "20")));
        }
        return Store.mapOf("events", events);
    }

    /** Events that are not past: the user's own first, then the others, a page at a time. */
    private Object discovery(Call call) {
        Map<String, Object> mine = store.children("Users/" + Accounts.ownUser(call) + "/events");
        List<Map<String, Object>> events = select(call.uid, null, event -> !"past".equals(state(event, System.currentTimeMillis())));
        events.sort(Comparator.comparing(event -> !mine.containsKey(event.get("key"))));
        Object next = call.body.get("next");
        long page = next instanceof Map ? number(((Map) next).get("page"), 0L) : 0L;
        return Store.mapOf("events", page(events, page, PAGE_SIZE),
                "next", (page + 1) * PAGE_SIZE < events.size() ? Store.mapOf("page", page + 1) : null);
    }

    /**
     * Suggestions whose words start with the text: events by name, teams (circles, else the
     * events' team names), tags, sports, companies and locations; suggestionTypes keeps those types.
     */
    private Object suggestions(Call call) {
        String text = String.valueOf(call.body.getOrDefault("text", "")).trim().toLowerCase(Locale.ROOT);
        Object types = call.body.get("suggestionTypes");
        Map<String, Map<String, Object>> found = new LinkedHashMap<>();
        for (Map<String, Object> circle : store.list("Circles")) {
            suggest(found, text, "team", circle.get("name"), circle.get("key"), circle);
        }
        for (Map<String, Object> company : store.list("Companies")) {
            suggest(found, text, "company", company.get("name"), company.get("key"), null);
        }
        for (Map<String, Object> event : select(call.uid, null, null)) {
            suggest(found, text, "event", event.get("name"), event.get("key"), null);
            suggest(found, text, "team", event.get("homeTeam"), null, null);
            suggest(found, text, "team", event.get("awayTeam"), null, null);
            suggest(found, text, "sport", event.get("sport"), null, null);
            Object location = event.get("location");
            suggest(found, text, "location", location instanceof Map ? ((Map) location).get("name") : null, null, null);
            if (event.get("tags") instanceof Map) {
                for (Object tag : ((Map) event.get("tags")).keySet()) {
                    suggest(found, text, "tag", tag, null, null);
                }
            }
        }
        List<Map<String, Object>> suggestions = new ArrayList<>();
        for (Map<String, Object> suggestion : found.values()) {
            if (!(types instanceof List) || ((List) types).contains(suggestion.get("type"))) {
                suggestions.add(suggestion);
            }
        }
        return Store.mapOf("suggestions", page(suggestions, 0, PAGE_SIZE), "total", (long) suggestions.size());
    }

    private static void suggest(Map<String, Map<String, Object>> found, String text, String type, Object value, Object key,
            Map<String, Object> details) {
        // A name without a key is listed once, and an event's team name not beside the circle or
        // company of that name, which the row with its key stands for.
        if (!(value instanceof String) || ((String) value).isEmpty() || !matches((String) value, text)
                || key == null && (found.containsKey(type + "/" + value) || "team".equals(type)
                && found.values().stream().anyMatch(row -> value.equals(row.get("value")) && row.get("id") != null
                && !"event".equals(row.get("type"))))) {
            return;
        }
        Map<String, Object> suggestion = details == null ? new HashMap<>() : new HashMap<>(details);
        // The app opens a circle or company by its "id"; the search takes the suggestion back by its "key".
        suggestion.putAll(Store.mapOf("type", type, "value", value, "name", value, "key", key, "id", key));
        found.put(type + "/" + value + (key == null ? "" : "/" + key), suggestion);
    }

    private static boolean matches(String value, String text) {
        String lower = value.toLowerCase(Locale.ROOT);
        return text.isEmpty() || lower.startsWith(text) || lower.contains(" " + text);
    }

    /** The events that a suggestion names, a page at a time ({next} carries the suggestion on). */
    private Object search(Call call) {
        Map<String, Object> query = call.body;
        if (query.get("next") instanceof Map) {
            query = (Map<String, Object>) query.get("next");
        }
        Map<String, Object> suggestion = query.get("suggestion") instanceof Map
                ? (Map<String, Object>) query.get("suggestion") : new HashMap<>();
        String type = String.valueOf(suggestion.getOrDefault("type", "text"));
        String value = String.valueOf(suggestion.getOrDefault("value", "")).toLowerCase(Locale.ROOT);
        Object key = suggestion.get("key");
        List<Map<String, Object>> results = select(call.uid, null, event -> {
            Object location = event.get("location");
            String place = location instanceof Map ? String.valueOf(((Map) location).get("name")) : "";
            String home = String.valueOf(event.get("homeTeam"));
            String away = String.valueOf(event.get("awayTeam"));
            switch (type) {
                case "event":
                    return key != null ? key.equals(event.get("key")) : value.equalsIgnoreCase(String.valueOf(event.get("name")));
                case "sport":
                    return value.equalsIgnoreCase(String.valueOf(event.get("sport")));
                case "tag":
                    return event.get("tags") instanceof Map && ((Map) event.get("tags")).containsKey(suggestion.get("value"));
                case "company":
                    return key != null && key.equals(event.get("companyKey"));
                case "location":
                    return value.equalsIgnoreCase(place);
                case "team":
                    return key != null ? key.equals(event.get("homeCircleKey")) || key.equals(event.get("awayCircleKey"))
                            : value.equalsIgnoreCase(home) || value.equalsIgnoreCase(away);
                default:
                    return matches(String.valueOf(event.get("name")), value) || matches(home, value)
                            || matches(away, value) || matches(place, value);
            }
        });
        long page = number(query.get("page"), 0L);
        Map<String, Object> next = new HashMap<>(query);
        next.put("page", page + 1);
        return Store.mapOf("results", page(results, page, PAGE_SIZE), "totalEntryCount", (long) results.size(),
                "next", (page + 1) * PAGE_SIZE < results.size() ? next : null);
    }
}
