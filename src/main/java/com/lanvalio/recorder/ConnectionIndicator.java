/*
 * Shows the last five bandwidth samples as five colored bars whose heights scale with each
 * sample's bitrate against a target, plus a label with the newest value and the protocol.
 * onFinishInflate binds the child views, hides the label, collects the bar views in order and sets
 * a click handler. setStats must come after it, since it uses the binding and the bar list. Target
 * bitrate and protocol are set separately and only take effect on the next setStats call.
 */
package com.lanvalio.recorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvalio.android.R;

import app.binding.ReelPickClickListener;
import app.onboarding.ClickHandler;

import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.List;

public final class ConnectionIndicator extends ConstraintLayout {

    public ReelPickClickListener binding;
    public Long[] stats = null;
    /**
     * Target in bits per second; samples are multiplied by 8 before comparison, and the label
     * divides by 1000 to show kbps.
     */
    public int targetBitrate = 300*1000;
    public String prot = "RTMP";
    // Border drawing parameters.
    public final float bitrateRatioVeryBad = 0.30f;
    public final float bitrateRatioBad = 0.50f;
    public final float bitrateRatioPoor = 0.75f;

    /**
     * Bars stat0 to stat4 in display order; index 4 shows the newest sample.
     */
    public final ArrayList<View> views = new ArrayList<>();
    public static final int ZERO = 0x0;
    public boolean showKbps = false;

    public ConnectionIndicator(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final ReelPickClickListener getBinding() {
        return this.binding;
    }

    public final float getBitrateRatioBad() {
        return bitrateRatioBad;
    }

    public final float getBitrateRatioPoor() {
        return bitrateRatioPoor;
    }

    public final float getBitrateRatioVeryBad() {
        return bitrateRatioVeryBad;
    }

    public final String getProt() {
        return prot;
    }

    public final boolean getShowKbps() {
        return showKbps;
    }

    public final Long[] getStats() {
        return stats;
    }

    public final int getTargetBitrate() {
        return targetBitrate;
    }

    public final List<View> getViews() {
        return this.views;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        ReelPickClickListener binding = ReelPickClickListener.bind(this);
        this.setBinding(binding);
        // The label starts hidden; setStats only changes its text and color.
        this.getBinding().kbpsLabel.setVisibility(View.GONE);

        views.add(this.getBinding().stat0);
        views.add(this.getBinding().stat1);
        views.add(this.getBinding().stat2);
        views.add(this.getBinding().stat3);
        views.add(this.getBinding().stat4);

        this.setOnClickListener((OnClickListener)(new ClickHandler(this, 0x2)));
    }

    public final void setBinding( ReelPickClickListener binding) {
        this.binding = binding;
    }

    public final void setProt(final String prot) {
        this.prot = prot;
    }

    public final void setShowKbps( final boolean showKbps) {
        this.showKbps = showKbps;
    }

    public final void setStats( Long[] stats) {
        this.stats = stats;
        long bitrate = 0L;
        int color = 0;

        for(int i = 0; i < 5; ++i) {
            // Height available inside the vertical padding, held at no less than 1 so bars still
            // get a height before the first layout.
            int hAvail = this.getHeight() - this.getPaddingBottom() - this.getPaddingTop();
            if (hAvail < 1) hAvail = 1;

            // Aligns the newest sample to the last bar: with 3 samples, bars 0 and 1 get indexes
            // -2 and -1 and show empty, while bars 2 to 4 show stats[0] to stats[2]. Null stats
            // leaves all five bars empty.
            int ind = (stats !=null ? stats.length : 0)+i - 5;
            if (ind < 0) {
                // Empty bars draw at full height in the statEmpty color.
                views.get(i).setBackgroundColor(this.getResources().getColor(R.color.statEmpty));
                ViewGroup.LayoutParams params = views.get(i).getLayoutParams();
                params.height = hAvail;
                views.get(i).setLayoutParams(params);
            } else {
                // Example: a sample of 30000 gives 240000 bits, a ratio of 0.8 against 300000, so
                // the bar is green at 80% height.
                bitrate = stats[ind] * (long)8;
                float ratio = bitrate / (float)targetBitrate;
                if (ratio < bitrateRatioVeryBad) {
                    color = getResources().getColor(R.color.red);
                } else if (ratio < bitrateRatioBad) {
                    color = this.getResources().getColor(R.color.quantum_orange);
                } else if (ratio < bitrateRatioPoor) {
                    color = this.getResources().getColor(R.color.quantum_yellow);
                } else {
                    color = this.getResources().getColor(R.color.quantum_googgreen);
                }

                views.get(i).setBackgroundColor(color);
                ViewGroup.LayoutParams params = views.get(i).getLayoutParams();
                // Heights are clamped to 1..hAvail, so a ratio above 1 fills the bar and a tiny
                // ratio still shows one pixel.
                params.height = RangesKt.coerceIn((int)(hAvail * ratio), 1, hAvail);
                views.get(i).setLayoutParams(params);
            }
        }

        // Show the most recent sample.
        this.getBinding().kbpsLabel.setText((bitrate / 1000) + " kbps [" + prot + "]");
        // Text and color come from the last bar processed, which is the newest sample; with no
        // samples the label reads 0 kbps and the color stays 0, which is fully transparent.
        this.getBinding().kbpsLabel.setTextColor(color);
    }

    public final void setTargetBitrate(final int targetBitrate) {
        this.targetBitrate = targetBitrate;
    }
}
