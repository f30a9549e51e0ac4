// Stands in for the video-analytics SDK's UI delegate (renamed): the view the monitored video is drawn on.
package stats;

import common.ObservableDelegate;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;

public final class PlayerEvents {
    // index 0 describes the view
    public static final KProperty[] properties = {
            new MutablePropertyReference1Impl(PlayerEvents.class, "view", "getView()Ljava/lang/Object;", 0)
    };

    public final ObservableDelegate viewProperty = new ObservableDelegate(null, 0);
}
