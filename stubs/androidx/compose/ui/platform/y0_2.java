// Stand-in for Compose UI's AndroidTextToolbar under its minified name: d is its status (no action mode is shown).
package androidx.compose.ui.platform;

import android.view.View;

public final class y0_2 implements p2_2 {
    public final View view;
    public r2_2 d = r2_2.Hidden;

    public y0_2(View view) {
        this.view = view;
    }
}
