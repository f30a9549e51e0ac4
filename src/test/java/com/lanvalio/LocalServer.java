/*
 * Runs a loopback HTTP server that answers the app's requests during Robolectric screen tests, and
 * drives the app's main looper while a test waits for results. The constructor resets the app's
 * process-wide state if an earlier application built it, starts the time server and the HTTP
 * server, and points the app at the server's URL through the devServerUrl preference. The handler
 * records each request under its "METHOD /path?query" key and picks its answer: first from the
 * exact-key table, then from the body-matching list. Tests build one before launching a screen and
 * call stop() afterwards, which also clears sign-in and realtime database state for the next test.
 */
package com.lanvalio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.billing.AppState;
import app.billing.LifecycleState;
import util.ViewFinder;

/**
 * The app's server for the screen tests: listens on 127.0.0.1 (port 0), records each request as
 * "METHOD /path?query body" (and the latest one's headers) and answers from a table of
 * "METHOD /path?query" -> status and JSON (200 {} for anything else). The app is pointed at it with
 * the devServerUrl setting; a test may add its own handlers to http for other paths.
 */
public final class LocalServer {
    /**
     * Each entry is the request key, a space, then the body. Entries are added on the server's
     * thread and read on the test thread, so iterating over the list must hold its lock, as find()
     * does.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Keyed by the exact "METHOD /path?query". A second reply() for the same key replaces the
     * first, which lets a test change an answer partway through.
     */
    private final Map<String, Object[]> replies = Collections.synchronizedMap(new HashMap<>());
    /**
     * Each entry holds {request, bodyPart, status, json}. Every matching entry is checked in turn,
     * so when several match, the one added last wins.
     */
    private final List<Object[]> bodyReplies = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile so the test thread sees the headers that the server thread stored; only the latest
     * request's headers are kept.
     */
    public volatile Headers lastHeaders;
    public final HttpServer http;
    /**
     * The time server (ntp_server_host) that each test's app clock asks as it starts: unanswered,
     * each ask holds one of the JVM's shared AsyncTask threads for 12 s, and enough of them keep a
     * screen's own task (a download) waiting past a test's wait.
     */
    private final server.TimeServer time;

    /**
     * Android's HttpURLConnection (OkHttp's) sends PATCH, which the JVM's refuses: the host hands
     * http URLs to OkHttp's, once for the whole JVM, as a phone does.
     */
    public static void useOkHttpUrls() {
        // The system property marks the JVM as already set up, because
        // URL.setURLStreamHandlerFactory may be called only once per JVM and throws an Error on a
        // second call.
        if (System.getProperty("okhttp.urls") == null) {
            System.setProperty("okhttp.urls", "on");
            java.net.URL.setURLStreamHandlerFactory(new com.squareup.okhttp.OkUrlFactory(new com.squareup.okhttp.OkHttpClient()));
        }
    }

    public LocalServer(Context app) throws Exception {
        useOkHttpUrls();
        time = server.TimeServer.start(0L);
        // The app's singletons (AppState) live as long as its process, which the tests here share:
        // a state an earlier test's application built is built again for this one.
        if (app instanceof LanvalioApp && AppState.context != app) {
            // Setting the lifecycle back to Created before calling onCreate again lets the app's
            // startup treat the state as new for this test's application.
            AppState.lifecycleState = LifecycleState.Created;
            ((LanvalioApp) app).onCreate();
        }
        // Port 0 makes the OS pick a free port, and backlog 0 takes the system default; url()
        // reads back the port that was actually bound.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            // For example, GET /events/e7?pinCode=1111 gives the key "GET
            // /events/e7?pinCode=1111". The raw query keeps any percent-encoding, so a reply key
            // must be written exactly as the app sends it.
            String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                    + (query == null ? "" : "?" + query);
            String body;
            // The whole body is read before the request is recorded. An empty body becomes "", so
            // the entry ends with a space, as in "GET /events/e7 ", and lookups with a
            // trailing-space prefix rely on that.
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toString(StandardCharsets.UTF_8);
            }
            lastHeaders = exchange.getRequestHeaders();
            requests.add(key + " " + body);
            // Any request without a table entry gets 200 with {}, so screens that call other
            // endpoints still receive valid JSON.
            Object[] reply = replies.getOrDefault(key, new Object[] {200, "{}"});
            // The list is locked while it is walked because replyWhen may add to it from the test
            // thread at the same time.
            synchronized (bodyReplies) {
                for (Object[] r : bodyReplies) {
                    // A match needs the exact key and the fragment anywhere in the body. For
                    // example, the fragment "\"t1\"" matches a body holding the quoted token t1
                    // but not t10.
                    if (r[0].equals(key) && body.contains((String) r[1])) {
                        reply = new Object[] {r[2], r[3]};
                    }
                }
            }
            byte[] bytes = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length passed is the count of UTF-8 bytes, not characters, so the declared size
            // matches what is written.
            exchange.sendResponseHeaders((Integer) reply[0], bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        http.start();
        // commit() writes synchronously, so the URL is already stored when the activity under test
        // reads it.
        ViewFinder.getPreferences(app).edit().putString("devServerUrl", url()).commit();
        // The app's config, which the server keeps in the realtime database and the login chain
        // loads; a test that needs more writes its own.
        FirebaseDatabase.getInstance().getReference("Config/sport/soccer/showTeamSelection").setValue(true);
    }

    /** Signs the user in as the app's server does, with a custom token naming the uid. */
    public static void signIn(String uid) {
        // Builds the middle segment of the three-part token "h.<claims>.s" as unpadded URL-safe
        // Base64 of {"uid":"..."}, the shape used by signed tokens' claim parts.
        String claims = Base64.encodeToString(("{\"uid\":\"" + uid + "\"}").getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        // The task must already report success when this line runs; the result is not waited on,
        // so a pending task also fails here.
        if (!FirebaseAuth.getInstance().signInWithCustomToken("h." + claims + ".s").isSuccessful()) {
            throw new AssertionError("sign-in refused");
        }
    }

    public String url() {
        // The port is read from the bound address because the server was created with port 0.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void reply(String request, int status, String json) {
        // Stored as {Integer, String}; the handler casts the entries back in that order.
        replies.put(request, new Object[] {status, json});
    }

    /** An answer for the requests whose body holds bodyPart (e.g. one GraphQL query of several). */
    public void replyWhen(String request, String bodyPart, int status, String json) {
        bodyReplies.add(new Object[] {request, bodyPart, status, json});
    }

    /** The first recorded request that starts with the given "METHOD /path", or null. */
    public String find(String prefix) {
        // Iterating over a synchronized list needs its lock, because the server thread may be
        // adding an entry.
        synchronized (requests) {
            for (String r : requests) {
                if (r.startsWith(prefix)) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The body of the first request "METHOD /path?query", waited for up to 5 s; fails without one. */
    public String await(String request) throws InterruptedException {
        // The trailing space makes the path and query match exactly. For example, "GET /events/e7
        // " does not match the recorded "GET /events/e7?pinCode=1111 ...".
        String prefix = request + " ";
        // until() gives up after 5 s without failing, so the request is looked up again below and
        // the method fails there if it is still missing.
        until(() -> find(prefix) != null);
        String found = find(prefix);
        if (found == null) {
            throw new AssertionError("no " + request + " in " + requests);
        }
        // What follows the prefix is the request body, which may be empty.
        return found.substring(prefix.length());
    }

    /** Lets what the main looper and the local server have queued run for a moment (300 ms). */
    public static void settle() throws InterruptedException {
        // Waits a fixed 300 ms instead of for a condition, idling every 10 ms so replies that the
        // server's threads post to the main looper get to run.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle after the deadline runs whatever was queued during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap through the view's window, at the middle of the part of the view on the screen. */
    public static void tap(android.view.View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        view.getGlobalVisibleRect(shown);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // Both events carry the same down and event time. They are sent to the root view, so
            // they go through hit-testing like a real finger and land on whichever view covers
            // that point, not necessarily on the view itself.
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0));
        }
    }

    /** Runs the main looper (where replies are delivered) until the condition holds, for at most 5 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // The limit is 5 s; on timeout the method returns quietly, and the caller must check the
        // condition itself.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        // A final idle runs work queued during the last sleep, so a condition that just turned
        // true is reflected by the time the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stops listening; the user is signed out and the next test's application builds the app's
     * state anew, with an empty realtime database that no earlier screen listens to, as a new
     * process has.
     */
    public void stop() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        http.stop(0);
        time.stop();
        FirebaseAuth.getInstance().signOut();
        // With the lifecycle back at Created, the next LocalServer's check sees a new application
        // and runs onCreate again.
        AppState.lifecycleState = LifecycleState.Created;
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        try {
            // The database instance is locked while its private listener list and data tree are
            // cleared.
            synchronized (database) {
                // Reads private fields by name through reflection; if a field is missing, the
                // AssertionError below fails the test instead of leaving stale data behind.
                java.lang.reflect.Field listeners = FirebaseDatabase.class.getDeclaredField("registrations");
                java.lang.reflect.Field tree = FirebaseDatabase.class.getDeclaredField("root");
                listeners.setAccessible(true);
                tree.setAccessible(true);
                ((List) listeners.get(database)).clear();
                ((Map) tree.get(database)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
