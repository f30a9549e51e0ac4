/*
 * Supplies RecyclerView rows for the fragment's teams list, one button per team labeled with the
 * team's name. Item count and binding read the fragment's teams field each time, so changes to
 * that list show once the adapter is notified.
 */
package app.event.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.LoginButtonFrameBinding;

import com.lanvalio.android.R;

import j9.MapUtils;
import u8.Intrinsics;
import util.ViewFinder;

import java.util.ArrayList;
import java.util.Map;

public final class TeamIncrementAdapter extends RecyclerView.Adapter {
    public final TeamIncrementFragment fragment;

    public TeamIncrementAdapter(TeamIncrementFragment fragment) {
        this.fragment = fragment;
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final int getItemCount() {
        ArrayList teams = this.fragment.teams;
        // A null list counts as empty.
        return teams == null ? 0 : teams.size();
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders of any other type are left untouched.
        EventRecordViewHolder viewHolder = holder instanceof EventRecordViewHolder ? ((EventRecordViewHolder)holder) : null;
        if(viewHolder == null) {
            return;
        }
        ArrayList teams = this.fragment.teams;
        Map team = teams != null ? ((Map)teams.get(position)) : null;
        Object name = (team == null ? null : MapUtils.getOrNull("name", team));
        String s = name instanceof String ? ((String)name) : null;
        // A team without a String name is skipped, so the button text is not changed.
        if(s == null) {
            return;
        }
        viewHolder.binding.loginButton.setText(s);
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = this.fragment.getLayoutInflater().inflate(R.layout.cell_team_increment, parent, false);
        Button button = (Button)ViewFinder.findChildView(R.id.pointsButton, view);
        if(button == null) {
            // The row layout must contain pointsButton; without it, row creation throws with a
            // message naming the resource.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.pointsButton));
        }
        return new EventRecordViewHolder(this, new LoginButtonFrameBinding(((ConstraintLayout)view), button, 4));
    }
}
