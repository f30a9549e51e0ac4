/*
 * Event list loader built with EventListBase's no-argument constructor; the context and string are
 * not used.
 */
package app.social;

import android.content.Context;

public final class ContextualEventsLoader extends EventListBase {
    public ContextualEventsLoader(Context context, String str) {
        super();
    }
}
