/*
 * Shows a battery gauge: a bar whose width and colour follow a fractional level, and an icon shown
 * or hidden by the charging status. The constructor inflates the layout, builds the binding from
 * three required child views and adds a layout-change listener. While attached, batteryReceiver is
 * registered for ACTION_BATTERY_CHANGED; detaching unregisters it, so the two callbacks must stay
 * paired.
 */
package com.lanvalio.support;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.j0_2;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.binding.CellBinding;

import app.media2.LayoutChangeListener;

import com.lanvalio.android.R;

import util.ViewFinder;

import androidx.core.content.ContextCompat;

public final class BatteryIndicatorView extends RelativeLayout {
    public CellBinding binding;

    /**
     * Kept in a final field because unregisterReceiver needs the same instance that was
     * registered.
     */
    public final j0_2 batteryReceiver =
            new j0_2(this, 4);

    public BatteryIndicatorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Inflated with attachToRoot false and then added by hand, so inflate is the layout's root
        // itself, which the binding casts to RelativeLayout.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_battery_indicator, this, false);
        addView(inflate);

        // viewId moves ahead before each lookup, so when a lookup fails it names the missing view
        // in the exception below; for example, if imageView is absent, the message names
        // R.id.imageView.
        int viewId = R.id.fillView;
        View fillView = ViewFinder.findChildView(R.id.fillView, inflate);
        if (fillView != null) {
            viewId = R.id.imageView;
            AppCompatImageView imageView = (AppCompatImageView) ViewFinder.findChildView(R.id.imageView, inflate);
            if (imageView != null) {
                viewId = R.id.tipView;
                LinearLayoutCompat tipView = (LinearLayoutCompat) ViewFinder.findChildView(R.id.tipView, inflate);
                if (tipView != null) {
                    this.binding = new CellBinding((RelativeLayout) inflate, fillView, imageView, tipView, 11);
                    // Reached only when all three child views exist; any missing one falls through
                    // to the throw instead.
                    addOnLayoutChangeListener(new LayoutChangeListener(this, 1));
                    return;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Entry points for the battery receiver and the layout listener, which cannot reach the private setters.
    public static final void applyBatteryStatus(BatteryIndicatorView view, int status) {
        view.setBatteryStatus(status);
    }

    public static final void applyFill(BatteryIndicatorView view, float f) {
        view.setFill(f);
    }

    private final void setBatteryStatus(int status) {
        // The charging icon appears only for BATTERY_STATUS_CHARGING. Full, discharging and
        // unknown all hide it, keeping its width, which setFill reads.
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            ((AppCompatImageView) binding.tertiaryView).setVisibility(View.VISIBLE);
        } else {
            ((AppCompatImageView) binding.tertiaryView).setVisibility(View.INVISIBLE);
        }
    }

    private final void setFill(float f) {
        // Clamps the level to at least 0.1 so an empty or negative level still draws a sliver;
        // values above 1 are not capped. Example: f = 0.05 gives 0.1, and with a 200 px icon the
        // bar is (int)(200 * 0.1) = 20 px.
        float min = Math.max(f, 0.1f);
        // getWidth returns 0 before layout, so a fill applied that early gives a zero-width bar.
        int width = (int) ((double) ((AppCompatImageView) binding.tertiaryView).getWidth() * min);
        ViewGroup.LayoutParams layoutParams = binding.secondaryView.getLayoutParams();
        layoutParams.width = width;
        binding.secondaryView.setLayoutParams(layoutParams);

        Drawable drawable;
        // Bounds are inclusive and checked from the bottom up: 0.2 is red, 0.3 orange, 0.5 yellow,
        // 0.61 green.
        if (min <= 0.2f) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.back_battery_red);
        } else if (min <= 0.3f) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.back_battery_orange);
        } else if (min <= 0.6f) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.back_battery_yellow);
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.back_battery_green);
        }
        binding.secondaryView.setBackground(drawable);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so the current battery intent is delivered as soon as
        // the receiver registers.
        context.registerReceiver(batteryReceiver, intentFilter);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // relies on the matching registration in onAttachedToWindow.
        getContext().unregisterReceiver(batteryReceiver);
    }
}
