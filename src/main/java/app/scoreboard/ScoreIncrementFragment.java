/*
 * Fragment that hosts two TeamIncrementFragment children, one in the home container and one in the
 * away container of its inflated layout. onCreateView binds the two containers, then reuses any
 * child already attached to a container or creates a new one. It wires each child to the same
 * items list and to this fragment as helper. Only newly created children are put into the
 * transaction, so a rebuilt view whose children still exist does not add duplicates.
 */
package app.scoreboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.binding.ListCellBinding;
import app.callback.MapBuilder;
import app.event.ui.TeamIncrementFragment;
import util.ViewFinder;

import com.lanvalio.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ScoreIncrementFragment extends ScoreboardFragment implements PlayerRenderer {
    public ListCellBinding binding;
    public ArrayList items;
    /**
     * Returned by getLabel() as this fragment's label.
     */
    public final String fragmentTag = "incrementFragment";

    public ScoreIncrementFragment() {
    }

    @Override
    public final String getLabel() {
        return fragmentTag;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int i;
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflates through the fragment's own getLayoutInflater() rather than the inflater
        // argument, which is only null-checked.
        View inflate = getLayoutInflater().inflate(R.layout.fragment_score_increment, viewGroup, false);
        FrameLayout awayView = (FrameLayout) ViewFinder.findChildView(R.id.awayView, inflate);
        if (awayView != null) {
            FrameLayout homeView = (FrameLayout) ViewFinder.findChildView(R.id.homeView, inflate);
            if (homeView != null) {
                this.binding = new ListCellBinding((LinearLayout) inflate, awayView, homeView, 13);
                FragmentManager childFragmentManager = getChildFragmentManager();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(childFragmentManager);
                // Children that the child FragmentManager already holds are found by container id,
                // so they are reused instead of stacked.
                Fragment restoredHome = childFragmentManager.findFragmentById(R.id.homeView);
                Fragment restoredAway = childFragmentManager.findFragmentById(R.id.awayView);
                TeamIncrementFragment teamIncrementFragment = restoredHome instanceof TeamIncrementFragment ? (TeamIncrementFragment) restoredHome : new TeamIncrementFragment();
                // Both children share this one items list; laidOut is true for the home child and
                // false for the away child.
                teamIncrementFragment.teams = this.items;
                teamIncrementFragment.laidOut = true;
                teamIncrementFragment.helper = this;
                if (teamIncrementFragment != restoredHome) {
                    // The tag is the child's fragmentTag with "1" appended for home or "2" for
                    // away.
                    transaction.f(R.id.homeView, teamIncrementFragment, MapBuilder.concat(new StringBuilder(), teamIncrementFragment.fragmentTag, "1"), 1);
                }
                TeamIncrementFragment teamIncrementFragment2 = restoredAway instanceof TeamIncrementFragment ? (TeamIncrementFragment) restoredAway : new TeamIncrementFragment();
                teamIncrementFragment2.teams = this.items;
                teamIncrementFragment2.laidOut = false;
                teamIncrementFragment2.helper = this;
                if (teamIncrementFragment2 != restoredAway) {
                    transaction.f(R.id.awayView, teamIncrementFragment2, MapBuilder.concat(new StringBuilder(), teamIncrementFragment2.fragmentTag, "2"), 1);
                }
                transaction.i();
                ListCellBinding listCellBinding = this.binding;
                if (listCellBinding != null) {
                    return (LinearLayout) listCellBinding.rootView;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // awayView is checked first, so if both containers are missing, the exception names
            // awayView.
            i = R.id.homeView;
        } else {
            i = R.id.awayView;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
