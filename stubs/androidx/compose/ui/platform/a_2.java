// Stand-in for Compose UI's AbstractComposeView under its minified name: a plain FrameLayout whose a(composer, changed) is its Content.
package androidx.compose.ui.platform;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class a_2 extends FrameLayout {
    public a_2(Context context) {
        super(context);
    }

    // Content
    public abstract void a(g0.i_2 composer, int changed);
}
