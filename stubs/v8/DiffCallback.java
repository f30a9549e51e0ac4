// Stand-in for Kotlin's kotlin.jvm.internal.TypeIntrinsics (isMutableMap) under the name the code uses; hands on to the real one.
package v8;

import kotlin.jvm.internal.TypeIntrinsics;

public final class DiffCallback {
    private DiffCallback() {
    }

    public static boolean isMutableMap(Object value) {
        return TypeIntrinsics.isMutableMap(value);
    }
}
