// Stand-in for androidx.core.view.ViewCompat's API 21 helpers under their minified name; hands on to ViewCompat.
package androidx.core.view;

import android.view.View;

public final class q0_2 {
    private q0_2() {
    }

    public static void s(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }

    public static void v(View view, String transitionName) {
        ViewCompat.setTransitionName(view, transitionName);
    }
}
