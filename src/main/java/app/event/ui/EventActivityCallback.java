/*
 * Serves as one callback object for several kinds of asynchronous results on behalf of a single
 * EventActivity. The type code picks the branch for Volley responses and errors, while the
 * permission, access, confirmation and download callbacks behave the same for every type. Response
 * branches install the event branding, update the user's saved-events set, or hand work to the
 * activity's UI thread. Error branches reset the branding, report the failure or post a UI task.
 */
package app.event.ui;

import android.util.Log;
import android.widget.Toast;

import app.bowling.scoreboard.JsonUtils;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.billing.AccessListener;
import app.billing.PlayableEvent;
import app.core.BooleanCallback;
import app.core.DownloadCallback;
import app.core.LocationCallback;
import sorting.EventComparator;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventActivityCallback implements Response.Listener, Response.ErrorListener, AccessListener, LocationCallback, BooleanCallback, DownloadCallback {
  public final int type;
  public final EventActivity activity;

  public EventActivityCallback(EventActivity eventActivity, int i) {
    type = i;
    activity = eventActivity;
  }

  @Override
  public void onResult(Boolean confirmed) {
    EventActivity eventActivity = activity;
    int defaultValue = EventActivity.DEFAULT_VALUE2;
    eventActivity.getClass();
    // confirmed is unboxed, so it must be non-null; on true, the camera flow starts with the event
    // record's URL and the event's name field.
    if (confirmed)
      eventActivity.startCameraFlow(eventActivity.getEventRecord().url, null, (String) eventActivity.event.getField("name"));
  }

  @Override
  public void onLocationResult(boolean granted) {
    int defaultValue = EventActivity.DEFAULT_VALUE2;
    EventActivity eventActivity = activity;
    EventHeaderFragment headerFragment = (EventHeaderFragment) eventActivity.getSupportFragmentManager().findFragmentByTag(eventActivity.headerTag);
    if (headerFragment != null) {
      headerFragment.bindEvent(eventActivity.event);
    }
    // The granted flag is not read: the header is rebound with the current event whenever it is
    // attached, and this flag records that a result arrived.
    eventActivity.locationResultReceived = true;
  }

  @Override
  public void onAccessChecked(PlayableEvent event) {
    int defaultValue = EventActivity.DEFAULT_VALUE2;
    activity.refreshEventAccess();
  }

  @Override
  public void onComplete(File file) {
    EventActivity eventActivity = activity;
    eventActivity.currentDownload = null;
    Toast.makeText(eventActivity, R.string.download_complete, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
    switch (type) {
      case 1:
        EventActivity eventActivity = activity;
        int defaultValue = EventActivity.DEFAULT_VALUE2;
        eventActivity.getClass();
        // A failed branding request leaves an empty map in place of any earlier branding.
        eventActivity.brandingMap = new HashMap();
        return;
      case 2:
        eventActivity = activity;
        defaultValue = EventActivity.DEFAULT_VALUE2;
        eventActivity.getClass();
        Log.e("Lanvalio", "Failed to click", volleyError);
        eventActivity.runOnUiThread(new EventActivityTask(eventActivity, 3));
        return;
      case 9:
        eventActivity = activity;
        defaultValue = EventActivity.DEFAULT_VALUE2;
        eventActivity.getClass();
        Log.e("Lanvalio", "Failed to remove clip", volleyError);
        eventActivity.hideProgress();
        // The error dialog shows the VolleyError's toString text with a single OK button.
        new SafeAlertDialogBuilder(eventActivity).setTitle(eventActivity.getString(R.string.error)).setMessage(volleyError.toString()).setNegativeButton(R.string.ok,
            null).show();
        return;
      // Every other type, including 0, 4 and 5, which have no error case of their own, posts a
      // task carrying the error to the UI thread.
      default:
        eventActivity = activity;
        defaultValue = EventActivity.DEFAULT_VALUE2;
        eventActivity.getClass();
        eventActivity.runOnUiThread(new com.google.android.exoplayer2.video.spherical.b_2(13, eventActivity, volleyError));
    }
  }

  @Override
  public void onResponse(Object o) {
    EventActivity eventActivity;
    int defaultValue;
    switch (type) {
      case 0:
        JSONObject response = (JSONObject) o;
        eventActivity = activity;
        // Branding is processed only while the activity has an event; otherwise the response is
        // dropped.
        if (eventActivity.event != null) {
          try {
            Map branding = JsonUtils.toMap(response);
            if (branding.isEmpty()) {
              eventActivity.brandingMap = new HashMap();
              return;
            }
            // A missing sponsorImage is filled from the event's own field when that field is set.
            if (branding.get("sponsorImage") == null) {
              Object field = eventActivity.event.inner.getField("sponsorImage");
              if (field != null)
                branding.put("sponsorImage", field);
            }
            Map map = (Map) branding.get("ads");
            if (map != null) {
              // The ads map becomes a sorted list, and each ad gets a sequential id from the
              // activity's counter. With the counter at 7 and two ads, they receive ids 7 and 8 in
              // sorted order, and the counter ends at 9.
              ArrayList arrayList = new ArrayList(map.values());
              Collections.sort(arrayList, new EventComparator(16));
              Iterator it = arrayList.iterator();
              while (it.hasNext()) {
                ((Map) it.next()).put("id", Integer.valueOf(eventActivity.sequenceCounter++));
              }
              branding.put("ads", arrayList);
              eventActivity.brandingMap = branding;
              return;
            }
            // Without an ads entry, the branding is not installed and brandingMap keeps its
            // earlier value.
            return;
          } catch (JSONException e) {
            // A conversion failure resets branding to an empty map, just as an empty response
            // does.
            eventActivity.brandingMap = new HashMap();
            return;
          }
        }
        return;
      case 4: {
        defaultValue = EventActivity.DEFAULT_VALUE2;
        eventActivity = activity;
        HashSet myEvents = eventActivity.loginState.selectedItems;
        if (myEvents != null) {
          myEvents.remove(eventActivity.eventId);
        }
        // The updated contents are copied into a new set, which replaces the old reference.
        HashSet updated = new HashSet();
        eventActivity.loginState.selectedItems = updated;
        // If myEvents was null, the empty set stays installed.
        if (myEvents != null)
          updated.addAll(myEvents);
        Toast.makeText(eventActivity, eventActivity.getString(R.string.removed_from_events), Toast.LENGTH_SHORT).show();
        return;
      }
      case 5: {
        defaultValue = EventActivity.DEFAULT_VALUE2;
        eventActivity = activity;
        HashSet myEvents = eventActivity.loginState.selectedItems;
        if (myEvents != null) {
          myEvents.add(eventActivity.eventId);
        }
        HashSet updated = new HashSet();
        eventActivity.loginState.selectedItems = updated;
        if (myEvents != null)
          updated.addAll(myEvents);
        else
          updated.add(eventActivity.eventId);
        Toast.makeText(eventActivity, eventActivity.getString(R.string.added_to_events), Toast.LENGTH_SHORT).show();
        return;
      }
      default:
        // The response body is not read; only the UI task with code 5 runs.
        JSONObject result = (JSONObject) o;
        eventActivity = activity;
        defaultValue = EventActivity.DEFAULT_VALUE2;
        eventActivity.getClass();
        eventActivity.runOnUiThread(new EventActivityTask(eventActivity, 5));
    }
  }
}
