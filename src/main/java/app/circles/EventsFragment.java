/*
 * A bare fragment that holds the listener its event cells call and adds no behavior of its own to
 * Fragment.
 */
package app.circles;

import androidx.fragment.app.Fragment;

/**
 * List of a circle's or public page's events inside PaginatedEventsActivity. Its cells reach the
 * activity through refreshListener (see EventCellListener); while it is null, cell gestures do
 * nothing.
 */
public class EventsFragment extends Fragment {
    public static final int INIT_FLAG = 0;

    public PaginatedEventsRefreshListener refreshListener;
}
