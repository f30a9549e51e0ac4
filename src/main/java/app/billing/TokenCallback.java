/*
 * Completes an API call once a Firebase id token arrives. The token is cached on the ApiClient
 * with the clock's time, then a JsonRequest carrying it, the URL, params, the JWT body and both
 * listeners is queued. Without a token, no request is made and the error listener gets a
 * NoTokenError.
 */
package app.billing;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;

import app.bowling.scoreboard.JsonRequest;

import java.util.HashMap;
import java.util.Map;

public final class TokenCallback implements StringCallback {
  public final Response.Listener listener;
  public final Response.ErrorListener errorListener;
  public final String url;
  public final RetryPolicy retryPolicy;
  public final Map params;
  public final SignedJwt jwt;
  public final ApiClient client;
  public final int kind;

  public TokenCallback(ApiClient client, int kind, String url, HashMap params1, SignedJwt jwt, MainThreadResponseListener listener1, MainThreadErrorListener errorListener1, DefaultRetryPolicy defaultRetryPolicy) {
    this.client = client;
    this.kind = kind;
    this.url = url;
    this.params = params1;
    this.jwt = jwt;
    this.listener = listener1;
    this.errorListener = errorListener1;
    this.retryPolicy = defaultRetryPolicy;
  }

  @Override
  public void onResult(String idToken) {
    ApiClient client = this.client;
    int kind = this.kind;
    String url = this.url;
    Map params = this.params;
    Response.Listener listener = this.listener;
    Response.ErrorListener errorListener = this.errorListener;
    if (idToken != null) {
      // Stored before the request is built, since the request is given client.accessToken.
      client.accessToken = idToken;

      client.tokenTime = client.clock.getTimeMillis();

      JsonRequest req = new JsonRequest(client.accessToken, kind, url, params, jwt.body, listener, errorListener);
      // A null retry policy leaves the request's own policy in place.
      if (retryPolicy != null) {
        req.setRetryPolicy(retryPolicy);
      }
      client.requestQueue.add(req);
    } else {

      Log.e("MainApp", "Failed to get idToken from Firebase");
      errorListener.onErrorResponse(new NoTokenError());
      return;
    }

  }
}
