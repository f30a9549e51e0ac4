/*
 * Holds the name, screen name and thumbnail views of one suggested-user row. The views are looked
 * up once when the row is created, so SuggestionAdapter can fill them on every bind without
 * searching the view again.
 */
package share;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;
import com.lanvalio.support.CircleImageView;

public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameLabel;
    public final TextView screenNameLabel;
    public final CircleImageView thumbnail;

    public SuggestionViewHolder(View view) {
        super(view);
        this.nameLabel = (TextView) view.findViewById(R.id.name);
        this.screenNameLabel = (TextView) view.findViewById(R.id.screen_name);
        this.thumbnail = (CircleImageView) view.findViewById(R.id.thumbnail);
    }
}
