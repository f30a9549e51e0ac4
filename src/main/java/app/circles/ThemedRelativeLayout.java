/*
 * Sets a RelativeLayout's background once it is inflated: the theme's windowBackground when that
 * attribute resolves to a color, otherwise the app's defaultBackground color.
 */
package app.circles;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.lanvalio.android.R;

public abstract class ThemedRelativeLayout extends RelativeLayout {
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        int defaultColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.defaultBackground);
        TypedValue typedValue = new TypedValue();
        // Passing true follows resource references. Types 28 to 31 are
        // TypedValue.TYPE_FIRST_COLOR_INT through TYPE_LAST_COLOR_INT, so a drawable background or
        // a missing attribute falls back to the default color.
        getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
        // Use the theme's window background only when it resolves to a color value
        if (typedValue.type < 28 || typedValue.type > 31) {
            setBackgroundColor(defaultColor);
        } else {
            setBackgroundColor(typedValue.data);
        }
    }

    /**
     * The constructor is protected, so only subclasses build this layout, and they pass on the
     * attrs from inflation.
     */
    protected ThemedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
