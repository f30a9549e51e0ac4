/*
 * Lets the user pick a time window around a click position with three seek bars inflated from a
 * layout: a click slider, whose range layoutSliders sets to 0..45, a min slider for the steps
 * before the click and a max slider for the steps after it. Each slider reports to its own
 * TripleSliderSeekListener, which holds this view. setWindowFromTimes turns two millisecond times
 * into slider positions, and layoutSliders then sizes and places the min and max sliders from
 * those positions, viewWidth and stepWidth. getValues turns the positions back into milliseconds,
 * and updateCaptionLabels writes them into the callback fragment's caption.
 */
package com.lanvalio.event;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.binding.TripleSliderBinding;
import app.bowling.scoreboard.BowlingUtilsKt;
import app.event.ui.LayoutListener;
import app.event.ui.RecordsSelectable;
import app.event.ui.TripleSliderSeekListener;

import com.lanvalio.android.R;

import util.ViewFinder;

import java.util.Locale;

import androidx.core.content.ContextCompat;
import u8.Intrinsics;
import u8.KeyValue;

public final class TripleSliderView extends RelativeLayout {

    /**
     * The total number of one-second steps: it is the click slider's maximum, and layoutSliders
     * splits it into the min slider's range (clickCurrent) and the max slider's range (45 -
     * clickCurrent).
     */
    public final int maximumWindowLength = 45;
    public final int minimumWindowLength = 5;

    /**
     * Slider positions in whole seconds; layoutSliders gives clickCurrent the range 0..45,
     * minCurrent 0..clickCurrent and maxCurrent 0..45 - clickCurrent.
     */
    public int minCurrent = 13;
    public int maxCurrent = 10;
    public int clickCurrent = 23;
    /**
     * Pixels per one-second step and the width that layoutSliders measures margins against; both
     * stay 0 until their setters are called.
     */
    public int stepWidth;
    public int viewWidth;

    /**
     * layoutSliders sets both to true just before it moves the sliders in code; nothing in this
     * class sets them back to false.
     */
    public boolean updatedFromMin;
    public boolean updatedFromMax;

    /**
     * These widths are declared in dp, and the constructor overwrites each one with its pixel
     * value.
     */
    public int minThumbWidth = 25;
    public int maxThumbWidth = 25;
    public int clickThumbWidth = 40;

    /**
     * When this is null, updateCaptionLabels does nothing; otherwise it is cast to
     * ClickWindowFragment, so any other implementation makes that method throw ClassCastException.
     */
    public RecordsSelectable tripleSliderCallback;

    public TripleSliderBinding binding;

    public TripleSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this view as parent but attachToRoot false gives the layout root
        // RelativeLayout params from its XML attributes, and the next line attaches it.
        var view = LayoutInflater.from(getContext()).inflate(R.layout.view_triple_slider,this, false);
        addView(view);

        // look up the three sliders; the first one missing is reported
        int missingId = R.id.clickSlider;
        AppCompatSeekBar clickSlider = (AppCompatSeekBar) ViewFinder.findChildView(R.id.clickSlider, view);
        if (clickSlider != null) {
            missingId = R.id.maxSlider;
            AppCompatSeekBar maxSlider = (AppCompatSeekBar) ViewFinder.findChildView(R.id.maxSlider, view);
            if (maxSlider != null) {
                missingId = R.id.minSlider;
                AppCompatSeekBar minSlider = (AppCompatSeekBar) ViewFinder.findChildView(R.id.minSlider, view);
                if (minSlider != null) {
                    binding = new TripleSliderBinding((RelativeLayout) view, clickSlider, maxSlider, minSlider);

                    binding.clickSlider.setOnSeekBarChangeListener(new TripleSliderSeekListener(this,0));
                    binding.minSlider.setOnSeekBarChangeListener(new TripleSliderSeekListener(this,1));
                    binding.maxSlider.setOnSeekBarChangeListener(new TripleSliderSeekListener(this,2));

                    // The widths are converted to pixels in place, and this must come before the
                    // margins below and before layoutSliders, which both work in pixels.
                    minThumbWidth = (int) BowlingUtilsKt.dpToPx(minThumbWidth);
                    maxThumbWidth = (int) BowlingUtilsKt.dpToPx(maxThumbWidth);
                    clickThumbWidth = (int) BowlingUtilsKt.dpToPx(clickThumbWidth);

                    ViewGroup.LayoutParams layoutParams = binding.clickSlider.getLayoutParams();
                    ViewGroup.MarginLayoutParams clickLayoutParams = null;

                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        clickLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    }
                    // Insets the click slider by the min thumb width at its start and the max
                    // thumb width at its end.
                    if (clickLayoutParams != null) {
                        clickLayoutParams.setMarginStart(minThumbWidth);
                    }
                    if (clickLayoutParams != null) {
                        clickLayoutParams.setMarginEnd(maxThumbWidth);
                    }

                    binding.clickSlider.setLayoutParams(clickLayoutParams);

                    getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 1));
                    return;
                }
            }
        }
        // missingId ends up holding the first absent ID, checked in the order click, max, min, and
        // construction fails with a NullPointerException that carries that resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Builds "<Capture> N <before text> M <after text>", where N is clickCurrent - minCurrent and
     * M is maxCurrent, and each plural string is picked by its own number; clickCurrent 23,
     * minCurrent 13 and maxCurrent 10 make both numbers 10. The result goes into tertiaryView of
     * the fragment's binding.
     */
    public final void updateCaptionLabels(){
        int beforeTime = clickCurrent - minCurrent;
        int afterTime = maxCurrent;

        RecordsSelectable recordsSelectable = this.tripleSliderCallback;
        if (recordsSelectable != null) {
            ClickWindowFragment clickWindowFragment = (ClickWindowFragment) recordsSelectable;
            String captureString = clickWindowFragment.getResources().getString(R.string.capture);
            String lowercaseString = captureString.toLowerCase(Locale.ROOT);

            // Capitalizes the lowercased string by passing its first character through
            // Intrinsics.titlecase with the default locale; the else branch keeps charAt(0) from
            // throwing on an empty string.
            if (lowercaseString.length() > 0) {
                char charAt = lowercaseString.charAt(0);
                Locale locale = Locale.getDefault();
                String valueOf = String.valueOf(Intrinsics.titlecase(charAt, locale));
                String substring = lowercaseString.substring(1);
                captureString = valueOf + substring;
            } else {
                captureString = lowercaseString;
            }
            String before = clickWindowFragment.getResources().getQuantityString(R.plurals.capture_before, beforeTime);
            String after = clickWindowFragment.getResources().getQuantityString(R.plurals.capture_after, afterTime);
            SpannableStringBuilder appendText = new SpannableStringBuilder().append(captureString + " ");
            int colorAccent = ContextCompat.getColor(clickWindowFragment.requireActivity(), R.color.colorAccent);
            SpannableStringBuilder before2 = appendText;
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorAccent);
            SpannableStringBuilder spannableStringBuilder = before2;
            // The bounds are taken just before and just after the digits are appended, so bold and
            // accent color cover only the number; flag 17 is SPAN_INCLUSIVE_EXCLUSIVE, so text
            // appended afterwards stays outside the span.
            int length = spannableStringBuilder.length();
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableStringBuilder.append(String.valueOf(beforeTime));
            int length2 = spannableStringBuilder.length();
            spannableStringBuilder.setSpan(styleSpan, length, length2, 17);
            spannableStringBuilder.setSpan(foregroundColorSpan, length, length2, 17);
            SpannableStringBuilder append = spannableStringBuilder.append(" " + before + " ");
            int colorAccent2 = ContextCompat.getColor(clickWindowFragment.requireActivity(), R.color.colorAccent);
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(colorAccent2);
            spannableStringBuilder = append;
            // The second number gets new span objects, because setting an attached span again
            // would move it instead of adding a second range.
            int length3 = spannableStringBuilder.length();
            StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
            spannableStringBuilder.append(String.valueOf(afterTime));
            int length4 = spannableStringBuilder.length();
            spannableStringBuilder.setSpan(styleSpan2, length3, length4, 17);
            spannableStringBuilder.setSpan(foregroundColorSpan2, length3, length4, 17);
            SpannableStringBuilder append2 = spannableStringBuilder.append(" " + after);
            ((TextView) clickWindowFragment.getBinding().tertiaryView).setText(append2);
        }
    }

    /**
     * Example: startTime 10000 and endTime 10000 give (45 - 10 - 10) / 2 = 12 by integer division,
     * so minCurrent is 12, clickCurrent 22 and maxCurrent 10, and getValues then returns (10000,
     * 10000). Any part of a second is dropped, and the padding stays non-negative only while
     * startTime/1000 + endTime/1000 is at most 45.
     */
    public final void setWindowFromTimes(int startTime, int endTime){
        // times in milliseconds, windows in seconds

        int beforeWindow = (maximumWindowLength-startTime/1000-endTime/1000)/2;
        minCurrent = beforeWindow;
        clickCurrent = startTime/1000+beforeWindow;
        maxCurrent = endTime/1000;

        layoutSliders();
    }

    /**
     * Places the min slider so it ends at minThumbWidth + clickCurrent * stepWidth from the left,
     * and the max slider so it starts where its thumb and the remaining 45 - clickCurrent steps
     * fit before viewWidth. Example: viewWidth 1000, stepWidth 20, thumb widths 60 and
     * clickCurrent 22 give end margin 1000 - (60 + 440) = 500 and start margin 1000 - (60 + 460) -
     * 1 = 479.
     */
    public final void layoutSliders(){
        ViewGroup.LayoutParams layoutParams = binding.minSlider.getLayoutParams();
        ViewGroup.MarginLayoutParams minLayoutParams = null;
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            minLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
        }
        if (minLayoutParams != null) {
            minLayoutParams.setMarginEnd(viewWidth - (minThumbWidth + clickCurrent * stepWidth));
        }
        binding.minSlider.setLayoutParams(minLayoutParams);

        ViewGroup.LayoutParams layoutParams2 = binding.maxSlider.getLayoutParams();
        ViewGroup.MarginLayoutParams maxLayoutParams = null;
        if (layoutParams2 instanceof RelativeLayout.LayoutParams) {
            maxLayoutParams = (RelativeLayout.LayoutParams) layoutParams2;
        }

        int windowLength = maximumWindowLength;
        if (maxLayoutParams != null) {
            maxLayoutParams.setMarginStart(viewWidth - (maxThumbWidth + (windowLength - clickCurrent) * stepWidth) - 1);
        }

        binding.maxSlider.setLayoutParams(maxLayoutParams);
        updatedFromMax = true;
        updatedFromMin = true;
        // setMax comes before setProgress on the min and max sliders because a seek bar clamps its
        // progress to its current maximum.
        binding.minSlider.setMax(clickCurrent);
        binding.minSlider.setProgress(minCurrent);
        binding.maxSlider.setMax(maximumWindowLength-clickCurrent);
        binding.maxSlider.setProgress(maxCurrent);
        binding.clickSlider.setProgress(clickCurrent);
        binding.clickSlider.setMax(maximumWindowLength);
    }

    /**
     * Throws through Intrinsics.throwUninitializedPropertyAccessException when binding is null;
     * the constructor either sets it or throws, so null can come only from setBinding(null).
     */
    public final TripleSliderBinding getBinding() {
        TripleSliderBinding tripleSliderBinding = this.binding;
        if (tripleSliderBinding != null) {
            return tripleSliderBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final int getClickCurrent() {
        return this.clickCurrent;
    }

    public final int getClickThumbWidth() {
        return this.clickThumbWidth;
    }

    public final int getMaxCurrent() {
        return this.maxCurrent;
    }

    public final int getMaxThumbWidth() {
        return this.maxThumbWidth;
    }

    public final int getMaximumWindowLength() {
        return this.maximumWindowLength;
    }

    public final int getMinCurrent() {
        return this.minCurrent;
    }

    public final int getMinThumbWidth() {
        return this.minThumbWidth;
    }

    public final int getMinimumWindowLength() {
        return this.minimumWindowLength;
    }

    public final int getStepWidth() {
        return this.stepWidth;
    }

    public final RecordsSelectable getTripleSliderCallback() {
        return this.tripleSliderCallback;
    }

    public final boolean getUpdatedFromMax() {
        return this.updatedFromMax;
    }

    public final boolean getUpdatedFromMin() {
        return this.updatedFromMin;
    }

    /**
     * Returns the start of the selection (click - min) and its length (max) in milliseconds.
     * Example: click 23, min 13, max 10 gives (10000, 10000).
     */
    public final KeyValue getValues() {
        int selectedStart = 1000 * (this.clickCurrent - this.minCurrent);
        int duration = 1000 * this.maxCurrent;
        return new KeyValue(Integer.valueOf(selectedStart), Integer.valueOf(duration));
    }

    public final int getViewWidth() {
        return this.viewWidth;
    }

    public final void setBinding(TripleSliderBinding tripleSliderBinding) {
        this.binding = tripleSliderBinding;
    }

    public final void setClickCurrent(int i) {
        this.clickCurrent = i;
    }

    public final void setClickThumbWidth(int i) {
        this.clickThumbWidth = i;
    }

    public final void setMaxCurrent(int i) {
        this.maxCurrent = i;
    }

    public final void setMaxThumbWidth(int i) {
        this.maxThumbWidth = i;
    }

    public final void setMinCurrent(int i) {
        this.minCurrent = i;
    }

    public final void setMinThumbWidth(int i) {
        this.minThumbWidth = i;
    }

    public final void setStepWidth(int i) {
        this.stepWidth = i;
    }

    public final void setTripleSliderCallback(RecordsSelectable recordsSelectable) {
        this.tripleSliderCallback = recordsSelectable;
    }

    public final void setUpdatedFromMax(boolean z) {
        this.updatedFromMax = z;
    }

    public final void setUpdatedFromMin(boolean z) {
        this.updatedFromMin = z;
    }

    public final void setViewWidth(int i) {
        this.viewWidth = i;
    }
}
