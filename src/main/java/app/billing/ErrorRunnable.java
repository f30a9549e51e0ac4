/*
 * Delivers a Volley error to its ErrorListener when run, wrapped in a LocalizedVolleyError built
 * with the ApiClient.
 */
package app.billing;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorRunnable implements Runnable {
  public final ApiClient client;
  public final int kind;
  public final Response.ErrorListener listener;
  public final VolleyError error;


  public ErrorRunnable(ApiClient client, Response.ErrorListener listener, VolleyError error, int i) {
    this.kind = i;
    this.client = client;
    this.listener = listener;
    this.error = error;
  }

  @Override
  public final void run() {
    // Both values of kind end in the same call: the error is wrapped with the client and passed to
    // onErrorResponse.
    int i = this.kind;
    if (i != 0) {
      Response.ErrorListener errorListener = this.listener;
      VolleyError volleyError = this.error;
      ApiClient client = this.client;
      errorListener.onErrorResponse(new LocalizedVolleyError(client, volleyError));
      return;
    }
    Response.ErrorListener errorListener2 = this.listener;
    VolleyError volleyError2 = this.error;
    ApiClient client2 = this.client;
    errorListener2.onErrorResponse(new LocalizedVolleyError(client2, volleyError2));
    return;
  }
}
