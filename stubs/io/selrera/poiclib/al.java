// Stands in for the HTTP client library's JSON response handler that the Flic 1 library uses (not served): success with an object, and the failure variants.
package io.selrera.poiclib;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class al {
    public abstract void a(int status, JSONObject response);

    public abstract void a_(int status);

    public abstract void a(int status, Throwable error, JSONObject response);

    public abstract void a(int status, Throwable error, JSONArray response);

    public abstract void a(int status, String response, Throwable error);
}
