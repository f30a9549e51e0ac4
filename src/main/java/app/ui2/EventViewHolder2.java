/*
 * Holds one discovery-list row that shows up to two events side by side. The click listeners read
 * leftEvent and rightEvent at click time, so binding a row only requires assigning those two
 * fields. A click copies the event's event, moment and clip keys and its sport into an ordered
 * map. It then asks the hosting BaseActivity to start the video player with that map.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseActivity;

import com.lanvalio.android.R;
import com.lanvalio.video.VideoPlayerActivity;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public final class EventViewHolder2 extends RecyclerView.ViewHolder {
    public final DiscoveryFragment adapter;
    public final View itemView;
    public final View leftItem;
    public JSONObject leftEvent;
    public JSONObject rightEvent;
    public final View rightItem;

    public EventViewHolder2(DiscoveryFragment discoveryFragment, View view) {
        super(view);
        this.adapter = discoveryFragment;
        this.itemView = view;
        View viewFindViewById = view.findViewById(R.id.left_item);
        this.leftItem = viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.right_item);
        this.rightItem = viewFindViewById2;
        // A child view may be absent from the layout, so each listener is attached only when its
        // view was found.
        if (viewFindViewById != null) {
            viewFindViewById.setOnClickListener(view2 -> openVideoPlayer(leftEvent));
        }
        if (viewFindViewById2 != null) {
            viewFindViewById2.setOnClickListener(view2 -> openVideoPlayer(rightEvent));
        }
    }

    public final void openVideoPlayer(JSONObject jSONObject) {
        // Tapping a side that has no event bound does nothing.
        if (jSONObject == null) {
            return;
        }
        // LinkedHashMap keeps the parameters in insertion order; optString turns any missing JSON
        // key into an empty string.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        String strOptString = jSONObject.optString("eventKey");
        linkedHashMap.put("eventID", strOptString);
        String strOptString2 = jSONObject.optString("momentKey");
        linkedHashMap.put("momentID", strOptString2);
        String strOptString3 = jSONObject.optString("key");
        linkedHashMap.put("clipID", strOptString3);
        String strOptString4 = jSONObject.optString("eventSport");
        linkedHashMap.put("sport", strOptString4);
        DiscoveryFragment discoveryFragment = this.adapter;
        FragmentActivity activity = discoveryFragment.getActivity();
        // If the fragment has no activity, or the activity is not a BaseActivity, the click is
        // ignored; request code 100 tags the player launch.
        BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        if (baseActivity != null) {
            baseActivity.startActivityForResultWithParams(VideoPlayerActivity.class, linkedHashMap, 100);
        }
    }
}
