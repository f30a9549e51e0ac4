package com.lanvalio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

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

import app.billing.ApiClient;
import app.billing.AppState;
import util.ViewFinder;

/**
 * The app's server for the screen tests: listens on 127.0.0.1 (port 0), records each request as
 * "METHOD /path?query body" and answers from a table of "METHOD /path?query" -> status and JSON
 * (200 {} for anything else). The app is pointed at it with the devServerUrl setting.
 */
public final class LocalServer {
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object[]> replies = Collections.synchronizedMap(new HashMap<>());
    private final List<Object[]> bodyReplies = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public LocalServer(Context app) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                    + (query == null ? "" : "?" + query);
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toString(StandardCharsets.UTF_8);
            }
            requests.add(key + " " + body);
            Object[] reply = replies.getOrDefault(key, new Object[] {200, "{}"});
            synchronized (bodyReplies) {
                for (Object[] r : bodyReplies) {
                    if (r[0].equals(key) && body.contains((String) r[1])) {
                        reply = new Object[] {r[2], r[3]};
                    }
                }
            }
            byte[] bytes = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders((Integer) reply[0], bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ViewFinder.getPreferences(app).edit().putString("devServerUrl", url).commit();
        // LanvalioApp builds the shared client once per process (AppState), so after the first
        // test in this JVM the app talks through the first Application's settings: set it there too.
        if (AppState.context != null) {
            ViewFinder.getPreferences(AppState.context).edit().putString("devServerUrl", url).commit();
        }
        // ... and that client still holds the ID token of an earlier test's user: a new process
        // starts without one.
        if (AppState.lanvalioServer instanceof ApiClient) {
            ((ApiClient) AppState.lanvalioServer).accessToken = null;
        }
    }

    public void reply(String request, int status, String json) {
        replies.put(request, new Object[] {status, json});
    }

    /** An answer for the requests whose body holds bodyPart (e.g. one GraphQL query of several). */
    public void replyWhen(String request, String bodyPart, int status, String json) {
        bodyReplies.add(new Object[] {request, bodyPart, status, json});
    }

    /** The first recorded request that starts with the given "METHOD /path", or null. */
    public String find(String prefix) {
        synchronized (requests) {
            for (String r : requests) {
                if (r.startsWith(prefix)) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Lets what the main looper and the local server have queued run for a moment (300 ms). */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (where replies are delivered) until the condition holds, for at most 5 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void stop() {
        server.stop(0);
    }
}
