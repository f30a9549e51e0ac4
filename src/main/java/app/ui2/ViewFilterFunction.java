/*
 * Acts as one of three one-argument functions chosen by kind. Kind 0 and every kind other than 1
 * are view tests returning a Boolean, the first for event cells and the other for video holders
 * and four browser types; kind 1 wraps a Context so its resources are localized.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import com.lanvalio.EventCell;
import com.lanvalio.event.EventClipBrowser;
import com.lanvalio.event.EventLiveBrowser;
import com.lanvalio.event.EventRecordBrowser;
import com.lanvalio.event.HighlightsBrowser;

import app.core.VideoHolder;
import app.localization.LocalizedContext;
import app.localization.LocalizedResources;
import app.solberix.PluralRegistry;
import app.solberix.LocaleData;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * View filters and the localized context wrapper, selected by {@code kind}.
 */
public final class ViewFilterFunction implements Function1 {

    public final int kind;

    public ViewFilterFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                View child = (View) value;
                // Boxed to Boolean, since invoke returns Object.
                return child instanceof EventCell;
            }
            case 1: {
                // Wrap the context so its resources come from the string repository
                Context cell = (Context) value;
                // A context whose resources are already LocalizedResources is returned unchanged,
                // so it is never wrapped twice; with no provider set, the input is returned as is.
                if (PluralRegistry.provider != null && !(cell.getResources() instanceof LocalizedResources)) {
                    LocaleData repo = PluralRegistry.provider;
                    if (repo == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stringRepository");
                        throw null;
                    }
                    cell = new LocalizedContext(cell, repo);
                }
                return cell;
            }
            default: {
                View child = (View) value;
                // True for a VideoHolder or any of the four browser views; any other view, and
                // null, gives false.
                return child instanceof VideoHolder || child instanceof EventRecordBrowser || child instanceof HighlightsBrowser || child instanceof EventLiveBrowser || child instanceof EventClipBrowser;
            }
        }
    }
}
