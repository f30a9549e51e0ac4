/*
 * Hands a JSON response body to a Volley Response.Listener when run.
 */
package app.billing;

import com.android.volley.Response;

import org.json.JSONObject;

public final class ResponseRunnable implements Runnable {
  public final int kind;
  public final Response.Listener listener;
  public final JSONObject body;

  public ResponseRunnable(Response.Listener listener, JSONObject body, int kind) {
    this.kind = kind;
    this.listener = listener;
    this.body = body;
  }

  @Override
  public final void run() {
    int i = this.kind;

    // Both values of kind deliver the same body to the same listener.
    if (i != 0) {
      Response.Listener listener = this.listener;

      listener.onResponse(this.body);
      return;
    }
    Response.Listener listener2 = this.listener;

    listener2.onResponse(this.body);
  }
}
