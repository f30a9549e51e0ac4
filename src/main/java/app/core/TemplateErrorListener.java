/*
 * Routes BaseActivity's activity result and Volley callbacks. onActivityResult runs owner's
 * one-shot resultCallback and then clears it. onErrorResponse always hides the progress indicator.
 * For most request types it only logs which short url failed. Type 6 instead logs the user out
 * when no token is left, or shows a connection error dialog. onResponse ignores requestType and
 * reads the response's code: it shows the update dialog, shows a maintenance dialog, or marks
 * AppState ready and completes startup.
 */
package app.core;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import app.billing.AppState;
import app.billing.NoTokenError;
import app.bowling.scoreboard.BowlingUtilsKt;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.ui.q_2;
import com.lanvalio.android.R;
import util.ViewFinder;

import org.json.JSONObject;

/** Activity result and network callbacks of BaseActivity; requestType selects the request. */
public final class TemplateErrorListener
        implements ActivityResultCallback, Response.ErrorListener, Response.Listener {

    public final BaseActivity owner;
    /**
     * 1 = invite short url, 3 = template short url, 6 = login or connection failure handling, 4
     * and any other value = sharing short url.
     */
    public final int requestType;

    public TemplateErrorListener(BaseActivity owner, int requestType) {
        this.requestType = requestType;
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        Runnable resultCallback = owner.resultCallback;
        if (resultCallback != null) {
            resultCallback.run();
        }
        // The callback is cleared after it runs, so a later result does not repeat it. If the
        // callback sets a new resultCallback itself, this line discards the new one.
        owner.resultCallback = null;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (requestType) {
            case 3:
                owner.hideProgress();
                Log.e("Vidora",
                        "Failed to get short url for template", error);
                break;
            case 6:
                owner.hideProgress();
                // A missing token leads to logout and the login screen, and no dialog is shown.
                if (error instanceof NoTokenError) {
                    owner.loginState.logout2();
                    owner.openLogin();
                    break;
                }
                // A stored devServerUrl chooses the dialog. Missing or empty gives the plain
                // connection error with OK. Any other value gives the local backend message with
                // Retry and a button to reset the stored url.
                SharedPreferences prefs = ViewFinder.getPreferences(owner);
                String devServerUrl = prefs.getString("devServerUrl", null);

                if (devServerUrl == null || devServerUrl.isEmpty()) {
                    AlertDialog.Builder alertBuilder
                            = new SafeAlertDialogBuilder(owner);
                    alertBuilder.setTitle(R.string.error);
                    alertBuilder.setMessage(R.string.connection_error);
                    // The dialog cannot be dismissed without a button, so the DialogClickListener
                    // mode passed with that button always decides what happens next.
                    alertBuilder.setCancelable(false);
                    alertBuilder.setPositiveButton(R.string.ok,
                            new DialogClickListener(owner, 4));
                    alertBuilder.show();
                } else {
                    AlertDialog.Builder alertBuilder
                            = new SafeAlertDialogBuilder(owner);
                    alertBuilder.setTitle(R.string.error);
                    alertBuilder.setMessage(R.string.local_backend_not_running);
                    alertBuilder.setCancelable(false);
                    alertBuilder.setPositiveButton(R.string.retry,
                            new DialogClickListener(owner, 3));
                    alertBuilder.setNegativeButton(R.string.reset_server_url,
                            new q_2(3, owner, prefs));
                    alertBuilder.show();
                }
                break;
            case 4:
                owner.getClass();
                Log.e("Vidora",
                        "Failed to get short url for sharing", error);
                owner.hideProgress();
                break;
            case 1:
                owner.hideProgress();
                Log.e("Vidora",
                        "Failed to get short url for invite", error);
                break;
            default:
                owner.hideProgress();
                Log.e("Vidora",
                        "Failed to get short url for sharing", error);
                break;
        }
    }

    @Override
    public void onResponse(Object obj) {
        JSONObject response = (JSONObject)obj;
        owner.hideProgress();
        // A response without a code matches neither string, so it takes the last branch and
        // completes startup.
        String code = response.optString("code");
        if (code.equals("invalid_app_version")) {
            owner.showUpdateDialog();
        } else if (code.equals("maintenance")) {
            owner.hideProgress();
            AlertDialog.Builder builder = new SafeAlertDialogBuilder(owner);
            builder.setTitle(owner.getString(R.string.maintenance))
                    .setMessage(BowlingUtilsKt.formatWithDisplayName(owner.getResources(),
                            R.string.maintenance_message))
                    .setCancelable(false)
                    .setPositiveButton(owner.getString(R.string.ok),
                            new DialogClickListener(owner, 1))
                    .show();
        } else {
            // isReady is set before onStartupComplete, so code run from there already sees the app
            // as ready.
            AppState.isReady = true;
            owner.onStartupComplete();
        }
    }
}
