package app.device;

import com.android.volley.Response;

import app.bowling.scoreboard.JsonUtils;
import app.comments.EventCommentsViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Kind 29 of the merged holder class (app.bluetooth.BluetoothHolder holds kinds 23 and 28): the
 * reply to an EventCommentsViewModel's comments query.
 */
public final class BluetoothHolder implements Response.Listener {
    public final Object manager;
    public final int kind;

    public BluetoothHolder(Object manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    /**
     * Finds the video clip whose key the view model holds (userKey) among the event's moments and
     * lists its comments, keyed by their author; loading ends either way.
     */
    @Override
    public final void onResponse(Object response) {
        EventCommentsViewModel viewModel = (EventCommentsViewModel) this.manager;
        JSONObject data = ((JSONObject) response).optJSONObject("data");
        JSONObject event = data != null ? data.optJSONObject("thickenedEventV2") : null;
        JSONArray moments = event != null ? event.optJSONArray("moments") : null;
        Map comments = null;
        for (int i = 0; moments != null && i < moments.length() && comments == null; i++) {
            JSONArray clips = moments.optJSONObject(i).optJSONArray("videoClips");
            for (int j = 0; clips != null && j < clips.length(); j++) {
                JSONObject clip = clips.optJSONObject(j);
                if (clip.optString("key").equals(viewModel.userKey)) {
                    JSONArray list = clip.optJSONArray("comments");
                    comments = new LinkedHashMap();
                    for (int k = 0; list != null && k < list.length(); k++) {
                        Map comment;
                        try {
                            comment = JsonUtils.toMap(list.optJSONObject(k));
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        Object userId = comment.get("userID");
                        comments.put(userId != null ? userId : String.valueOf(k), comment);
                    }
                    break;
                }
            }
        }
        viewModel.loadComments(viewModel.userKey, comments);
        viewModel.loadingFlag.setValue(Boolean.FALSE);
    }
}
