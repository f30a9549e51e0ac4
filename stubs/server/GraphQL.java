// Stands in for the app's own server (not available): its GraphQL endpoint, for the query operations that the app sends (circle, userProfile, thickenedEvent, thickenedEventV2, eventUserSpecificInfo).
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.AppServer.Call;
import server.AppServer.Fail;

/**
 * POST graphql {query, variables}: a small parser for queries (an optional operation name and
 * variable list, then fields with arguments and selections; commas are blanks), each top-level
 * field answered from the stored data and cut down to the fields that the query selects (a field
 * without a value is left out, as the app's readers take a missing field). A field
 * that is not known, a query that can't be read or a record that is missing answers in the
 * "errors" list, as GraphQL does; the caller is the signed-in user, not the bearer variable.
 */
final class GraphQL {
    private interface Resolver {
        Object resolve(String uid, Map<String, Object> args);
    }

    /** One field of a query: its name, arguments and the fields selected from it (null for a value). */
    private static final class Field {
        final String name;
        final Map<String, Object> args = new HashMap<>();
        List<Field> selection;

        Field(String name) {
            this.name = name;
        }
    }

    private final AppServer server;
    private final Store store;
    private final Map<String, Resolver> resolvers = new HashMap<>();

    GraphQL(AppServer server) {
        this.server = server;
        this.store = server.store;
        resolvers.put("circle", (uid, args) -> Circles.view(server, (String) args.get("circleKey")));
        resolvers.put("userProfile", this::userProfile);
        resolvers.put("thickenedEvent", (uid, args) -> {
            String key = (String) args.get("eventKey");
            Map<String, Object> event = store.require("Events/" + key, "Event");
            List<Map<String, Object>> pages = new ArrayList<>();
            for (Map<String, Object> page : store.list("pages")) {
                if (page.get("events") instanceof Map && ((Map) page.get("events")).containsKey(key)) {
                    pages.add(Store.mapOf("key", page.get("key"), "name", page.get("name"), "published", page.get("published")));
                }
            }
            return Store.mapOf("key", key, "name", event.get("name"), "publicPages", pages);
        });
        resolvers.put("thickenedEventV2", this::thickenedEvent);
        resolvers.put("eventUserSpecificInfo", (uid, args) -> {
            String key = (String) args.get("eventKey");
            Map<String, Object> event = store.require("Events/" + key, "Event");
            boolean upload = uid.equals(event.get("creatorID")) || store.get("Users/" + uid + "/events/" + key) != null
                    || store.get("UserClaimRoles/" + uid + "/companies/" + event.get("companyKey")) != null
                    || Boolean.TRUE.equals(store.get("UserClaimRoles/" + uid + "/admin"));
            return Store.mapOf("eventKey", key, "authorizedActions", Store.mapOf("uploadMediaFile", upload));
        });
        server.route("POST", "graphql", this::answer);
    }

    private Object answer(Call call) {
        String uid = call.user();
        Map<String, Object> variables = call.body.get("variables") instanceof Map
                ? (Map<String, Object>) call.body.get("variables") : new HashMap<>();
        List<Map<String, Object>> errors = new ArrayList<>();
        Map<String, Object> data = new LinkedHashMap<>();
        try {
            for (Field field : new Parser(String.valueOf(call.body.get("query")), variables).document()) {
                Resolver resolver = resolvers.get(field.name);
                // An unknown field only adds an error while the other fields are still answered,
                // whereas GraphQL validates the whole document first and runs none of it when
                // validation fails.
                if (resolver == null) {
                    errors.add(Store.mapOf("message", "Cannot query field \"" + field.name + "\" on type \"Query\""));
                    continue;
                }
                try {
                    data.put(field.name, select(resolver.resolve(uid, field.args), field.selection));
                } catch (Fail fail) {
                    errors.add(Store.mapOf("message", fail.getMessage(), "path", List.of(field.name)));
                }
            }
        } catch (IllegalArgumentException e) {
            errors.add(Store.mapOf("message", "Syntax error: " + e.getMessage()));
        }
        // The top-level timeStamp entry is not part of the GraphQL response format, and a field
        // that failed is left out of data instead of being set to null.
        return Store.mapOf("data", data.isEmpty() ? null : data, "errors", errors.isEmpty() ? null : errors,
                "timeStamp", System.currentTimeMillis());
    }

    /** The user's circles and followed circles, public pages and companies. */
    private Object userProfile(String uid, Map<String, Object> args) {
        List<Map<String, Object>> circles = new ArrayList<>();
        for (String key : store.children("Users/" + uid + "/circles").keySet()) {
            circles.add(Circles.view(server, key));
        }
        List<Map<String, Object>> followed = new ArrayList<>();
        for (String key : store.children("Users/" + uid + "/followedCircles").keySet()) {
            followed.add(Circles.view(server, key));
        }
        circles.removeIf(circle -> circle == null);
        followed.removeIf(circle -> circle == null);
        return Store.mapOf("id", uid, "name", store.get("Users/" + uid + "/name"), "circlesV2", circles, "followedCircles", followed,
                "defaultPublicPageKey", store.get("Users/" + uid + "/defaultPublicPageKey"), "publicPages", new ArrayList<>(),
                "companies", Companies.of(store, uid));
    }

    /** The event with its scoreboard, and its moments' clips with the comments that the user may read. */
    private Object thickenedEvent(String uid, Map<String, Object> args) {
        String key = (String) args.get("eventKey");
        Map<String, Object> event = store.require("Events/" + key, "Event");
        List<Map<String, Object>> moments = new ArrayList<>();
        Object momentKeys = event.get("moments");
        for (Object momentKey : momentKeys instanceof Map ? ((Map) momentKeys).keySet() : new ArrayList<>()) {
            Object clipKeys = store.get("Moments/" + momentKey + "/videoClips");
            List<Map<String, Object>> clips = new ArrayList<>();
            for (Object clipKey : clipKeys instanceof Map ? ((Map) clipKeys).keySet() : new ArrayList<>()) {
                Map<String, Object> clip = new HashMap<>(store.children("VideoClips/" + clipKey));
                clip.put("key", clipKey);
                clip.put("comments", Comments.visible(store, (String) clipKey, uid));
                clips.add(clip);
            }
            moments.add(Store.mapOf("key", momentKey, "videoClips", clips));
        }
        Map<String, Object> thick = new HashMap<>(event);
        thick.put("key", key);
        thick.put("moments", moments);
        return thick;
    }

    /** The value cut down to the selected fields, in lists item by item. */
    private static Object select(Object value, List<Field> selection) {
        if (selection == null || value == null) {
            return value;
        }
        if (value instanceof List) {
            List<Object> items = new ArrayList<>();
            for (Object item : (List) value) {
                items.add(select(item, selection));
            }
            return items;
        }
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> selected = new LinkedHashMap<>();
        for (Field field : selection) {
            Object item = select(((Map) value).get(field.name), field.selection);
            if (item != null) {
                selected.put(field.name, item);
            }
        }
        return selected;
    }

    /** Reads a query document into its top-level fields, with the variables' values put in. */
    private static final class Parser {
        private final String text;
        private final Map<String, Object> variables;
        private int at;

        Parser(String text, Map<String, Object> variables) {
            this.text = text;
            this.variables = variables;
        }

        List<Field> document() {
            String first = peek();
            if (!"{".equals(first)) {
                // Only a query or the shorthand braces is read; mutations, subscriptions, several
                // operations in one document and fragment definitions, all defined by GraphQL,
                // give a syntax error here.
                if (!"query".equals(next())) {
                    throw new IllegalArgumentException("only queries are answered, not " + first);
                }
                if (!"{".equals(peek()) && !"(".equals(peek())) {
                    next();
                }
                if ("(".equals(peek())) {
                    // The variable definitions are skipped token by token, so a declared default
                    // never applies: a variable missing from the variables object reads as null,
                    // where GraphQL would use its default.
                    while (!")".equals(next())) {
                        // the variable definitions: the values come from the variables object
                    }
                }
            }
            List<Field> fields = selection();
            if (peek() != null) {
                throw new IllegalArgumentException("unexpected " + peek());
            }
            return fields;
        }

        private List<Field> selection() {
            expect("{");
            List<Field> fields = new ArrayList<>();
            while (!"}".equals(peek())) {
                // Aliases, fragment spreads and directives are not read: an alias's colon, a
                // spread's dot or an @ fails as a name, though GraphQL accepts them.
                Field field = new Field(name());
                if ("(".equals(peek())) {
                    next();
                    while (!")".equals(peek())) {
                        String arg = name();
                        expect(":");
                        field.args.put(arg, value());
                    }
                    next();
                }
                if ("{".equals(peek())) {
                    field.selection = selection();
                }
                fields.add(field);
            }
            next();
            return fields;
        }

        private Object value() {
            String token = next();
            if ("$".equals(token)) {
                return variables.get(name());
            }
            if (token.startsWith("\"")) {
                return token.substring(1, token.length() - 1).replace("\\\"", "\"").replace("\\\\", "\\");
            }
            // A number with an exponent, such as 1e5, matches neither pattern and comes back as a
            // string, and a bracket or brace that opens a list or input object comes back as a
            // lone token, where GraphQL reads both as values.
            if (token.matches("-?\\d+")) {
                return Long.parseLong(token);
            }
            if (token.matches("-?\\d+\\.\\d+")) {
                return Double.parseDouble(token);
            }
            return "null".equals(token) ? null : "true".equals(token) || "false".equals(token) ? (Object) Boolean.valueOf(token) : token;
        }

        private String name() {
            String token = next();
            if (!token.matches("[A-Za-z_][A-Za-z0-9_]*")) {
                throw new IllegalArgumentException("a name was expected, not " + token);
            }
            return token;
        }

        private void expect(String wanted) {
            String token = next();
            if (!wanted.equals(token)) {
                throw new IllegalArgumentException(wanted + " was expected, not " + token);
            }
        }

        private String next() {
            String token = peek();
            if (token == null) {
                throw new IllegalArgumentException("the query ends too soon");
            }
            at = skip() + token.length();
            return token;
        }

        /** The next token (a name, number, string or punctuation mark), null at the end; commas are blanks. */
        private String peek() {
            int start = skip();
            if (start >= text.length()) {
                return null;
            }
            char c = text.charAt(start);
            int end = start + 1;
            if (c == '"') {
                while (end < text.length() && text.charAt(end) != '"') {
                    end += text.charAt(end) == '\\' ? 2 : 1;
                }
                end = Math.min(end + 1, text.length());
            } else if (Character.isLetterOrDigit(c) || c == '_' || c == '-') {
                while (end < text.length() && (Character.isLetterOrDigit(text.charAt(end)) || text.charAt(end) == '_'
                        || text.charAt(end) == '.')) {
                    end++;
                }
            }
            return text.substring(start, end);
        }

        private int skip() {
            int start = at;
            while (start < text.length() && (Character.isWhitespace(text.charAt(start)) || text.charAt(start) == ',')) {
                start++;
            }
            return start;
        }
    }
}
