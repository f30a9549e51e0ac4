/*
 * Row holder for the reel detail controls. It keeps the binding, points three image buttons at
 * handlers built on the adapter or its activity, and paints the footer SliceView white with a
 * fixed start angle.
 */
package app.reels;

import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewStateBinding;
import app.onboarding.ClickHandler;

import com.lanvalio.android.R;
import com.lanvalio.common.SliceView;

import androidx.core.content.ContextCompat;

public final class ReelControlsHolder extends RecyclerView.ViewHolder {
    /**
     * Set once to 0 in the static block and never changed here.
     */
    public static final int viewType;
    public final ViewStateBinding binding;

    static {
        viewType = 0;
    }

    public ReelControlsHolder(ReelDetailAdapter adapter, ViewStateBinding binding) {
        super(binding.asConstraintLayout());
        this.binding = binding;
        ((ImageButton) binding.labelView).setOnClickListener(new ClickHandler(adapter, 3));
        ((ImageButton) binding.tertiaryView).setOnClickListener(new ReelDetailClickListener(adapter.activity, 2));
        ((ImageButton) binding.secondaryView).setOnClickListener(new ReelDetailClickListener(adapter.activity, 3));
        SliceView sV = (SliceView) binding.footerView;
        sV.setColor(ContextCompat.getColor(adapter.activity, R.color.white));
        sV.setStartAngle(-112.5f);
    }
}
