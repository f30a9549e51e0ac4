// Stands in for the app's own server (not available): a small working replacement on 127.0.0.1 that keeps in memory what the app sends and answers from it.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The server's front: routes each request ("METHOD path", a {} in a pattern matches one path
 * segment) to the part that handles it, reads the caller's ID token (X-Auth-Token) through the
 * sign-in service, and answers JSON. A handler's Fail becomes that status with {message}; a path
 * that no part knows answers 404.
 */
public final class AppServer {
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A refusal with its status and the message that the app shows. */
    public static final class Fail extends RuntimeException {
        public final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A reply that is a file rather than JSON, with the headers it needs (an ETag). */
    public static final class Bytes {
        public final String type;
        public final byte[] data;
        public final Map<String, String> headers = new HashMap<>();

        public Bytes(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** One request: its method, path segments, query, JSON body and the caller's uid (null if none). */
    public static final class Call {
        public final String method;
        public final String[] segments;
        public final Map<String, String> query;
        public final Map<String, Object> body;
        public final byte[] raw;
        public final Map<String, String> headers;
        public final String uid;

        Call(String method, String[] segments, Map<String, String> query, Map<String, Object> body, byte[] raw,
                Map<String, String> headers, String uid) {
            this.method = method;
            this.segments = segments;
            this.query = query;
            this.body = body;
            this.raw = raw;
            this.headers = headers;
            this.uid = uid;
        }

        public String segment(int index) {
            return segments[index];
        }

        /** The signed-in caller's uid; a request without a valid ID token is refused. */
        public String user() {
            if (uid == null) {
                throw new Fail(401, "Sign in first");
            }
            return uid;
        }

        public String string(String key) {
            Object value = body.get(key);
            return value instanceof String ? (String) value : null;
        }
    }

    private static AppServer running;

    public final Store store = new Store();
    public final String baseUrl;
    private final HttpServer http;
    private final List<Object[]> routes = new ArrayList<>();

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::serve);
        new Accounts(this);
        new Events(this);
        new Circles(this);
        new Feeds(this);
        new Companies(this);
        new Comments(this);
        new GraphQL(this);
        new Reels(this);
        new Purchases(this);
        new Scores(this);
        new Uploads(this);
        new Clips(this);
        new Streams(this);
        // the sports' placeholder logos that Config/sport/<sport>/logoURL names
        route("GET", "sport-logos/{}", call -> {
            InputStream logo = AppServer.class.getResourceAsStream("sport-logos/" + call.segment(1));
            if (logo == null) {
                throw new Fail(404, "No logo " + call.segment(1));
            }
            return new Bytes("image/png", logo.readAllBytes());
        });
        // the sports' placeholder event pictures that Config/sport/<sport>/defaultEventThumbnailURL names
        route("GET", "sport-thumbnails/{}", call -> {
            InputStream picture = AppServer.class.getResourceAsStream("sport-thumbnails/" + call.segment(1));
            if (picture == null) {
                throw new Fail(404, "No picture " + call.segment(1));
            }
            return new Bytes("image/png", picture.readAllBytes());
        });
        http.start();
        System.out.println("[server] the app's server answers at " + baseUrl);
    }

    /** Starts the server on the port (once per process) and loads its data file. */
    public static synchronized AppServer start(int port) throws Exception {
        if (running == null) {
            running = new AppServer(port);
            running.store.load(AppServer.class.getResourceAsStream("data.json"));
        }
        return running;
    }

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Object[] {method, pattern.split("/"), handler});
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            // One request at a time changes the records; work that a part runs on its own thread takes the same lock.
            synchronized (store) {
                reply = dispatch(exchange);
            }
        } catch (Fail fail) {
            status = fail.status;
            reply = Store.mapOf("message", fail.getMessage());
        } catch (Exception e) {
            status = 500;
            reply = Store.mapOf("message", String.valueOf(e));
            e.printStackTrace();
        }
        byte[] data;
        String type = "application/json; charset=utf-8";
        if (reply instanceof Bytes) {
            type = ((Bytes) reply).type;
            data = ((Bytes) reply).data;
            ((Bytes) reply).headers.forEach(exchange.getResponseHeaders()::add);
        } else {
            data = JSONObject.wrap(reply == null ? new HashMap<>() : reply).toString().getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + status);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private Object dispatch(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
        String[] segments = path.split("/");
        for (int i = 0; i < segments.length; i++) {
            segments[i] = URLDecoder.decode(segments[i], "UTF-8");
        }
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] raw;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            raw = out.toByteArray();
        }
        Map<String, Object> body = new HashMap<>();
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            body = (Map<String, Object>) toJava(new JSONTokener(text).nextValue());
        }
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        String token = headers.get("x-auth-token");
        String uid = token == null ? null : com.google.firebase.auth.FirebaseAuth.getInstance().verifyIdToken(token);
        Call call = new Call(method, segments, query, body, raw, headers, uid);
        for (Object[] route : routes) {
            if (route[0].equals(method) && matches((String[]) route[1], segments)) {
                return ((Handler) route[2]).handle(call);
            }
        }
        throw new Fail(404, "Nothing at " + method + " /" + path);
    }

    private static boolean matches(String[] pattern, String[] segments) {
        if (pattern.length != segments.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].equals("{}") && !pattern[i].equals(segments[i])) {
                return false;
            }
        }
        return true;
    }

    /** org.json values as maps, lists, Long, Double, String and Boolean (JSON null as null). */
    static Object toJava(Object value) {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = ((JSONObject) value).keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object item = toJava(((JSONObject) value).opt(key));
                if (item != null) {
                    map.put(key, item);
                }
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(toJava(((JSONArray) value).opt(i)));
            }
            return list;
        }
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        return value == JSONObject.NULL ? null : value;
    }
}
