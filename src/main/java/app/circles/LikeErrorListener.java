/*
 * Rolls back an optimistic like when the request fails, restoring the liked flag and the count
 * captured before the request.
 */
package app.circles;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.android.R;

public final class LikeErrorListener implements Response.ErrorListener {
    public final int count;
    public final View likeButton;
    public final boolean liked;
    public final PostItemView likeHost;

    public LikeErrorListener(PostItemView postItemView, boolean z, int i, View view) {
        this.likeHost = postItemView;
        this.liked = z;
        this.count = i;
        this.likeButton = view;
    }

    @Override
    public final void onErrorResponse(VolleyError it) {
        // The icon and the like_count label in the button's parent are then reset from these
        // values, so the view and the model agree again.
        this.likeHost.liked = this.liked;
        this.likeHost.likeCount = this.count;
        ((ImageButton) this.likeButton).setImageResource(this.liked ? R.drawable.icon_bravo_active : R.drawable.icon_bravo_inactive);
        ((TextView) ((ViewGroup) this.likeButton.getParent()).findViewById(R.id.like_count)).setText("" + this.likeHost.likeCount);
    }
}
