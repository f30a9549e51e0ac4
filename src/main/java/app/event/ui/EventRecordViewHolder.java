/*
 * Holds one row built from a LoginButtonFrameBinding for a TeamIncrementAdapter, sizing the row
 * and wiring its button at construction.
 */
package app.event.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LoginButtonFrameBinding;

public final class EventRecordViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE;

    public final LoginButtonFrameBinding binding;

    static {
        VIEW_TYPE = 0;
    }

    public EventRecordViewHolder(TeamIncrementAdapter teamIncrementAdapter, LoginButtonFrameBinding loginButtonFrameBinding) {
        super(loginButtonFrameBinding.layout);
        View view = loginButtonFrameBinding.layout;
        LoginButtonFrameBinding loginButtonFrameBinding2 = loginButtonFrameBinding;
        this.binding = loginButtonFrameBinding2;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The row height is the smaller of the fragment's cellHeight and itemMinSize; with 300 and
        // 240, rows are 240 px tall.
        layoutParams.height = Math.min(teamIncrementAdapter.fragment.cellHeight, teamIncrementAdapter.fragment.itemMinSize);
        view.setLayoutParams(layoutParams);
        // The click listener receives the adapter's fragment and this holder.
        loginButtonFrameBinding2.loginButton.setOnClickListener(new com.google.android.material.snackbar.a_2(12, teamIncrementAdapter.fragment, this));
    }
}
