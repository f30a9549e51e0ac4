// Stand-in for androidx.core.view.ViewCompat's static state under its minified name: the views' property animators.
package androidx.core.view;

import java.util.WeakHashMap;

public final class c1_2 {
    public static final WeakHashMap<android.view.View, ViewPropertyAnimatorCompat> a = new WeakHashMap<>();

    private c1_2() {
    }
}
