// Stands in for the HTTP client library that the Flic 1 library uses (not served): the maker's server is not reachable from here, so every POST fails at once with no status.
package io.selrera.poiclib;

import android.content.Context;

import org.apache.http.HttpEntity;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AsyncHttpClient {
    public final Map<String, String> headers = new LinkedHashMap<>();

    public void a(String name, String value) {
        headers.put(name, value);
    }

    // POST: reports the failure to the handler and returns the request's URL as its handle.
    public Object a(Context context, String url, HttpEntity entity, String contentType, al handler) {
        // The stub reports before returning; the library's client reports later, after a
        // background request.
        handler.a(0, (String) null, new IOException("no route to " + url));
        return url;
    }
}
