/*
 * Handles replies to the main screen's network requests and closes its search overlays, with kind
 * choosing which request or overlay an instance serves. Success paths open an event, start the
 * video player for a playlist, or switch to the circles tab. Error paths hide progress where
 * needed, clear the activity's busy flags and show a dialog suited to the HTTP status. onComplete
 * hops to the UI thread before refreshing, so it may be called from any thread.
 */
package app.ui2;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.MainActivity;
import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;
import com.lanvalio.support.RoundedRelativeLayout;
import com.lanvalio.video.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

import app.billing.LocalizedVolleyError;
import app.bowling.scoreboard.JsonUtils;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.playlist.RecordingSource;
import app.playlist.VideoPlaylist;
import app.search.MentionSuggestionView;
import app.search.SearchController;

public final class RequestCallback implements Response.Listener, Response.ErrorListener, Callback2 {
    /**
     * One instance serves one kind. The same value selects the branch in onResponse,
     * onErrorResponse and hideOverlay, and unlisted values fall to each method's default.
     */
    public final int kind;
    public final MainActivity activity;

    public RequestCallback(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    /**
     * Kind 5 closes the search overlay held in pendingRequest, and other kinds close the mention
     * suggestion overlay. When no overlay is open, nothing happens.
     */
    public final void hideOverlay() {
        switch (this.kind) {
            case 5:
                MainActivity mainActivity = this.activity;
                SearchController searchController = mainActivity.pendingRequest;
                if (searchController != null) {
                    ((ConstraintLayout) searchController.searchBarBinding.getRoot()).animate().alpha(0.0f).setDuration(300L);
                    // The panel slides up by a full screen height, which moves it off screen from
                    // its resting position.
                    app.binding.ListCellBinding searchResultsController = mainActivity.pendingRequest.dropdownBinding;
                    float height = mainActivity.getScreenHeight();
                    ((RoundedRelativeLayout) searchResultsController.primaryView).animate().translationYBy(-height).setDuration(300L);
                    mainActivity.animateChildrenBack();
                    // The refresh is posted 300 ms out so it follows the fade and slide, which
                    // last that long.
                    new Handler(Looper.getMainLooper()).postDelayed(new MainActivityRefreshTask(mainActivity, 3), 300L);
                    mainActivity.showBottomBar();
                    mainActivity.updateLocationButton();
                }
                break;
            default:
                MainActivity mainActivity2 = this.activity;
                MentionSuggestionView mentionView = mainActivity2.pendingAuthRequest;
                if (mentionView != null) {
                    mentionView.searchBox.animate().alpha(0.0f).setDuration(300L);
                    View panel = mainActivity2.pendingAuthRequest.resultsView;
                    float height2 = mainActivity2.getScreenHeight();
                    panel.animate().translationYBy(-height2).setDuration(300L);
                    mainActivity2.animateChildrenBack();
                    new Handler(Looper.getMainLooper()).postDelayed(new MainActivityRefreshTask(mainActivity2, 2), 300L);
                    mainActivity2.showBottomBar();
                    mainActivity2.updateLocationButton();
                }
                break;
        }
    }

    @Override
    public final void onComplete() {
        HashSet hashSet = MainActivity.eventFieldNames;
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        // The refresh is posted through runOnUiThread because views may be touched only on the
        // main thread.
        mainActivity.runOnUiThread(new MainActivityRefreshTask(mainActivity, 1));
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        int status;

        switch (this.kind) {
            case 1:
                MainActivity mainActivity = this.activity;
                // pendingPayload is cleared so the failed request no longer counts as waiting.
                mainActivity.pendingPayload = null;
                mainActivity.hideProgress();
                // This cast needs every error reaching kind 1 to be a LocalizedVolleyError. Status
                // 410 means the event was deleted and gets a dialog with a more-info button; other
                // errors show the generic text.
                if (((LocalizedVolleyError) volleyError).getStatusCode() == 410) {
                    new SafeAlertDialogBuilder(mainActivity)
                            .setTitle(mainActivity.getString(R.string.se_event_error))
                            .setMessage(mainActivity.getString(R.string.se_event_deleted))
                            .setNeutralButton(mainActivity.getString(R.string.more_info), new MainDialogClickListener(mainActivity, 6))
                            .setPositiveButton(mainActivity.getString(R.string.ok), null)
                            .show();
                } else {
                    mainActivity.showErrorDialog(mainActivity.getString(R.string.android_error_desc, volleyError.toString()));
                }
                break;
            case 3:
                HashSet hashSet = MainActivity.eventFieldNames;
                MainActivity mainActivity2 = this.activity;
                mainActivity2.hideProgress();
                mainActivity2.showErrorDialog(mainActivity2.getString(R.string.android_error_desc, volleyError.toString()));
                break;
            case 7:
                HashSet hashSet2 = MainActivity.eventFieldNames;
                MainActivity mainActivity3 = this.activity;
                // Kind 7 does not hide progress; it only reports the error.
                mainActivity3.getClass();
                mainActivity3.showErrorDialog(mainActivity3.getString(R.string.android_error_desc, volleyError.toString()));
                break;
            case 15:
                HashSet hashSet3 = MainActivity.eventFieldNames;
                MainActivity mainActivity4 = this.activity;
                mainActivity4.hideProgress();
                // Clearing requestInProgress lets the user try the deletion again.
                mainActivity4.requestInProgress = false;
                Log.e("Replayhub", "Failed to delete event", volleyError);
                AlertDialog.Builder builder = new SafeAlertDialogBuilder(mainActivity4);
                builder.setTitle(R.string.error);
                builder.setMessage(volleyError.toString());
                builder.setPositiveButton(R.string.ok, null).show();
                break;
            case 16:
                HashSet hashSet4 = MainActivity.eventFieldNames;
                MainActivity mainActivity5 = this.activity;
                mainActivity5.requestInProgress = false;
                Log.e("Replayhub", "Failed to accept event", volleyError);
                // Errors without a status keep 0, so only a real 404 gets the unknown-event text;
                // a timeout, for example, shows its own toString.
                status = 0;
                if (volleyError instanceof LocalizedVolleyError) {
                    status = ((LocalizedVolleyError) volleyError).getStatusCode();
                }

                String message = (status == 404) ? mainActivity5.getString(R.string.unknown_event) : volleyError.toString();
                AlertDialog.Builder builder2 = new SafeAlertDialogBuilder(mainActivity5);
                builder2.setTitle(R.string.error);
                builder2.setMessage(message);
                builder2.setPositiveButton(R.string.ok, null).show();
                break;
            default:
                HashSet hashSet5 = MainActivity.eventFieldNames;
                MainActivity mainActivity6 = this.activity;
                mainActivity6.requestInProgress = false;
                Log.e("Replayhub", "Failed to accept circle invite", volleyError);
                // 401 means the invite link expired. Any other status, including 0 when none is
                // known, is shown as a numbered status message.
                status = (volleyError instanceof LocalizedVolleyError) ? ((LocalizedVolleyError) volleyError).getStatusCode() : 0;
                String statusMessage = (status == 401) ? mainActivity6.getString(R.string.link_expired)
                        : mainActivity6.getString(R.string.android_status_code, status);

                new SafeAlertDialogBuilder(mainActivity6).setTitle(mainActivity6.getString(R.string.error))
                        .setMessage(statusMessage)
                        .setPositiveButton(mainActivity6.getString(R.string.ok), new DialogDismissListener(2)).show();
                break;
        }
    }

    @Override
    public final void onResponse(Object object) {
        switch (this.kind) {
            case 0:
                JSONObject edge = (JSONObject) object;
                MainActivity mainActivity = this.activity;
                mainActivity.pendingPayload = null;
                mainActivity.hideProgress();
                // With no eventKey in the reply nothing opens. Any exception from starting the
                // activity is swallowed, and progress stays hidden.
                String optString = edge.optString("eventKey", null);
                if (optString != null) {
                    try {
                        Intent longPressCharCode = new Intent(mainActivity, EventActivity.class);
                        longPressCharCode.putExtra("eventKey", optString);
                        mainActivity.startActivityForResult(longPressCharCode, 4);
                    } catch (Exception e) {
                        // ignored
                    }
                }
                break;
            case 2:
                JSONObject playlist = (JSONObject) object;
                HashSet hashSet = MainActivity.eventFieldNames;
                MainActivity mainActivity2 = this.activity;
                mainActivity2.hideProgress();
                try {
                    // The reply becomes a VideoPlaylist, and its first clip's event key names the
                    // event the player opens.
                    Object playlistPath = new VideoPlaylist(JsonUtils.toMap(playlist)).clips;

                    // An empty playlist, or a first clip with no event key, opens nothing; parse
                    // errors are ignored.
                    if (!((ArrayList) playlistPath).isEmpty()) {
                        String eventKey = ((RecordingSource) ((ArrayList) playlistPath).get(0)).getEventKey();

                        if (eventKey != null) {
                            HashMap videoParams = new HashMap();
                            videoParams.put("eventID", eventKey);
                            // The player gets the playlist as a fresh map converted from the same
                            // JSON, and request code 100 marks its result.
                            videoParams.put("playlist", JsonUtils.toMap(playlist));
                            Class cls = VideoPlayerActivity.class;

                            mainActivity2.startActivityForResultWithParams(cls, videoParams, 100);
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
            default:
                JSONObject plan = (JSONObject) object;
                HashSet hashSet2 = MainActivity.eventFieldNames;
                MainActivity mainActivity3 = this.activity;
                // The reply body is not read. Success only clears the busy flag and shows the
                // circles tab.
                mainActivity3.requestInProgress = false;
                mainActivity3.selectTab(TabType.TabItemCircles);
                break;
        }
    }
}
