/*
 * List adapter over SearchState.suggestions. It reads the static list on each call, so code that
 * replaces the list only has to call notifyDataSetChanged. Each row shows the suggestion's type
 * icon and value and carries the Suggestion as its tag, which the item tap handler reads back.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import android.content.Context;
import com.lanvalio.android.R;

public final class SuggestionAdapter extends BaseAdapter {
    public final LayoutInflater inflater;

    public SuggestionAdapter(Context mainActivity) {
        LayoutInflater from = LayoutInflater.from(mainActivity);
        u8.l_2.x(from, "from(...)");
        this.inflater = from;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return SearchState.suggestions.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return SearchState.suggestions.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // The position is used as the id.
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        u8.l_2.y(viewGroup, "parent");
        // Recycled rows are reused; only a null convertView inflates cell_suggestion.
        if (view == null) {
            view = this.inflater.inflate(R.layout.cell_suggestion, viewGroup, false);
        }
        Suggestion suggestion = SearchState.suggestions.get(i);
        if (view != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.type_icon);
            if (imageView != null) {
                imageView.setImageResource(suggestion.getIconResId());
            }
        }
        if (view != null) {
            TextView textView = (TextView) view.findViewById(com.airbnb.lottie.R.id.text);
            if (textView != null) {
                textView.setText(suggestion.value);
            }
        }
        if (view != null) {
            // The tag lets a tap recover the Suggestion without indexing the list.
            view.setTag(suggestion);
        }
        return view;
    }
}
