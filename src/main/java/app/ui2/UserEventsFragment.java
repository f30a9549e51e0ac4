/*
 * Shows the user's own events and swaps between the list and an empty-state message.
 * createHeaderView inflates the message and keeps it as emptyView, and refreshEvents then toggles
 * it. The header must therefore exist before a refresh with a root layout reaches the toggle.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvalio.android.R;

public class UserEventsFragment extends EventListFragment {
    public UserEventsFragment() {
        this.title = "user_events";
    }

    @Override
    public final void refreshEvents() {
        super.refreshEvents();
        if (getRootLayout() == null) return;

        // The list stays visible whenever a filter is set, even with no events. Only an
        // unfiltered, empty list shows the message.
        Boolean requested = getCurrentFilter() != null || !this.events.isEmpty() ? Boolean.TRUE : Boolean.FALSE;
        getRecyclerView().setVisibility(requested ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(requested ? View.GONE : View.VISIBLE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setId(R.id.fragment_user_events);
        return view;
    }

    @Override
    public final View createHeaderView() {
        View view = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.fragment_empty_list, getRootLayout(), false);
        ((TextView) view.findViewById(R.id.empty_list_msg)).setText(getString(R.string.empty_events));
        // emptyView is assigned only here; each new header replaces the earlier reference.
        emptyView = view;
        return view;
    }
}
