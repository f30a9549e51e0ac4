/*
 * Receives user search results for one mention query and shows them only if that query is still
 * the activity's latest. Accepted results replace the suggestions list and are sorted with the
 * given comparator. The list view is then told to redraw, and fitSuggestionsToCursor is called.
 */
package share;

import androidx.compose.ui.platform.n0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;
import com.lanvalio.share.TwitterShareActivity;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class SuggestionCallback extends Callback {
    public final TwitterShareActivity activity;
    public final String query;

    public SuggestionCallback(TwitterShareActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    /**
     * Failures are ignored, and the previous suggestions stay as they are.
     */
    @Override
    public final void failure(TwitterException twitterException) {
    }

    @Override
    public final void success(Result result) {
        Object obj = result.data;
        TwitterShareActivity activity = this.activity;
        String str = activity.lastQuery;
        String str2 = this.query;
        // For example, results for "jo" that arrive after lastQuery has become "joh" are
        // discarded.
        if (!str2.equals(str)) {
            return;
        }
        // The results are copied into a new ArrayList, so the sort below does not reorder
        // result.data.
        activity.suggestions = new ArrayList<>((Collection) obj);
        Collections.sort(activity.suggestions,
                new n0_2(this, 4));
        ((RecyclerView) this.activity.findViewById(R.id.suggestion_list)).getAdapter().notifyDataSetChanged();
        this.activity.fitSuggestionsToCursor();
    }
}
