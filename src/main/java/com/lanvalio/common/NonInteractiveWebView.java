/*
 * Touches are reported as unhandled, so they pass to the parent views and never reach the web
 * page.
 */
package com.lanvalio.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A web view that only shows its page (the custom scoreboard's HTML): it takes no touches, so the
 * user cannot scroll, zoom or follow links in it.
 */
public class NonInteractiveWebView extends WebView {

    public NonInteractiveWebView(Context context) {
        super(context);
    }

    public NonInteractiveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false also means the view receives no further events of the same gesture.
        return false;
    }
}
