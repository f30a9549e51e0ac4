/*
 * Receives paged JSON results and repository readiness for a DiscoveryFragment. With kind 0 a
 * response starts a new result set in GlobalState, and any other kind appends a further page to
 * it; both then store the next-page object, clear the loading flag and rebuild the fragment's
 * trending rows. onReady regroups organizations and refreshes the discovery adapter.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.social.ReadyCallback;

public final class ContentPageListener implements Response.Listener, ReadyCallback {

    public final int kind;

    public final DiscoveryFragment fragment;

    public ContentPageListener(DiscoveryFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        switch (kind) {
            case 0: {
                // First page: replace the stored results
                JSONObject response2 = (JSONObject) response;
                // optInt and optJSONArray tolerate missing keys: the count becomes 0 and the
                // results an empty array.
                GlobalState.pendingCount = response2.optInt("totalEntryCount", 0);
                JSONArray jArr = response2.optJSONArray("results");
                if (jArr == null) {
                    jArr = new JSONArray();
                }
                GlobalState.pendingClips = jArr;
                // optJSONObject yields null when the response has no object under "next".
                GlobalState.userInfo = response2.optJSONObject("next");
                GlobalState.loading = false;
                fragment.buildTrendingRows();
                break;
            }
            default: {
                // Next page: append the results
                JSONObject response2 = (JSONObject) response;
                JSONArray jArr = response2.optJSONArray("results");
                if (jArr == null) {
                    jArr = new JSONArray();
                }
                // Appends into the array stored by the first page, so a first-page response must
                // have run before any later page arrives.
                JSONArray pendingClips = GlobalState.pendingClips;
                int n = jArr.length();
                int n2 = 0;
                while (n2 < n) {
                    Object object = jArr.opt(n2);
                    // Null entries are not copied.
                    if (object != null) {
                        pendingClips.put(object);
                    }
                    n2++;
                }
                GlobalState.userInfo = response2.optJSONObject("next");
                GlobalState.loading = false;
                fragment.buildTrendingRows();
                break;
            }
        }
    }

    @Override
    public final void onReady() {
        // Locks on the fragment so the regrouping and refresh do not interleave with other code
        // synchronized on it.
        synchronized (fragment) {
            fragment.updateOrganizationGroups();
            RecyclerView.Adapter adapter = fragment.discoveryAdapter;
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }
}
