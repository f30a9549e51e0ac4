/*
 * Shows the teams list in a RecyclerView whose rows share the list's height equally. onCreateView
 * inflates the layout and registers a LayoutListener. On the first layout pass, that listener sets
 * cellHeight from the measured height and only then attaches a TeamIncrementAdapter, which reads
 * teams from this fragment. getBinding works only after onCreateView has run.
 */
package app.event.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ListContainerBinding;
import app.bowling.scoreboard.BowlingUtilsKt;
import app.scoreboard.PlayerRenderer;
import app.scoreboard.ScoreboardFragment;

import com.lanvalio.android.R;

import u8.Intrinsics;
import util.ViewFinder;

import java.util.ArrayList;

public final class TeamIncrementFragment extends ScoreboardFragment {
    public final String fragmentTag;
    /**
     * Team maps read by position, with the adapter taking the name key from each; null counts as
     * no teams.
     */
    public ArrayList teams;
    public final int itemMinSize;
    public boolean laidOut;
    public PlayerRenderer helper;
    public int cellHeight;
    public ListContainerBinding binding;

    public TeamIncrementFragment() {
        this.fragmentTag = "teamIncrementFragment";
        // 80 dp converted to pixels.
        this.itemMinSize = (int)BowlingUtilsKt.dpToPx(80);
    }

    @Override  // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = this.getLayoutInflater().inflate(R.layout.fragment_team_increment, container, false);
        RecyclerView recyclerView = (RecyclerView)ViewFinder.findChildView(R.id.recyclerView, view);
        if(recyclerView == null) {
            // A layout without the recyclerView id is an error reported with the resource name.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.recyclerView));
        }
        this.binding = new ListContainerBinding(((LinearLayoutCompat)view), recyclerView, 2);
        this.getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.getBinding().recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 0));
        // The view handed back is the binding's toolbarLayout.
        return this.getBinding().toolbarLayout;
    }

    @Override
    public final String getLabel() {
        return this.fragmentTag;
    }

    public final ListContainerBinding getBinding() {
        ListContainerBinding binding = this.binding;
        if(binding != null) {
            return binding;
        }
        // Before onCreateView sets binding, this ends in an exception, so getBinding never returns
        // null.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
