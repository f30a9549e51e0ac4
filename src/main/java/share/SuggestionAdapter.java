/*
 * Shows the activity's suggested users in a RecyclerView, one cell_twitter_user row each. The
 * current list is read from the activity on every call, so a replaced list takes effect after a
 * notify. Binding fills the name and screen name, loads the profile image circle-cropped with
 * Glide, and sets a MentionClickListener for that user.
 */
package share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalio.android.R;
import com.lanvalio.share.TwitterShareActivity;
import com.twitter.sdk.android.core.models.User;

import java.util.List;

import requests.ImageRequestOptions;

public final class SuggestionAdapter extends RecyclerView.Adapter {
    public final TwitterShareActivity activity;

    public SuggestionAdapter(TwitterShareActivity twitterShareActivity) {
        this.activity = twitterShareActivity;
    }

    @Override
    public final int getItemCount() {
        List list = this.activity.suggestions;
        // A null suggestions list means no rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SuggestionViewHolder suggestionViewHolder = (SuggestionViewHolder) viewHolder;
        TwitterShareActivity activity = this.activity;
        User user = (User) activity.suggestions.get(i);
        suggestionViewHolder.nameLabel.setText(user.name);
        suggestionViewHolder.screenNameLabel.setText(user.screenName);
        Glide.with(activity).load(user.profileImageUrlHttps).apply(ImageRequestOptions.circleCropTransform()).into(suggestionViewHolder.thumbnail);
        // A new listener is attached on every bind, so a recycled row always completes the user it
        // now shows.
        View.OnClickListener clickListener = new MentionClickListener(this, user);
        suggestionViewHolder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = this.activity;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        View view = layoutInflater.inflate(R.layout.cell_twitter_user, viewGroup, false);
        return new SuggestionViewHolder(view);
    }
}
