// Stand-in for Compose UI's SemanticsPropertiesKt as the app.ui copies name it: the content description and role setters, and the delegated properties' references.
package semantic;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;

public final class SemanticsProperties {
    private static final String[] NAMES = {"contentDescription", "stateDescription", "progressBarRangeInfo", "paneTitle",
            "liveRegion", "focused", "isContainer", "isTraversalGroup", "horizontalScrollAxisRange", "verticalScrollAxisRange"};

    public static final KProperty[] properties = new KProperty[NAMES.length];

    static {
        for (int i = 0; i < NAMES.length; i++) {
            properties[i] = new MutablePropertyReference1Impl(SemanticsReceiver.class, NAMES[i], "get" + NAMES[i] + "()Ljava/lang/Object;", 1);
        }
    }

    private SemanticsProperties() {
    }

    public static void setContentDescription(SemanticsReceiver receiver, String description) {
        receiver.set(SemanticsKeys.contentDescription, java.util.Collections.singletonList(description));
    }

    public static void setRole(SemanticsReceiver receiver, int role) {
        receiver.set(SemanticsKeys.role, role);
    }
}
