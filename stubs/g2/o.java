// Stand-in for a minified class holding androidx.core's ActivityOptionsCompat.makeSceneTransitionAnimation; hands on to the real one.
package g2;

import android.app.Activity;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

public final class o {
    private o() {
    }

    @SafeVarargs
    public static q2.l_2 u(Activity activity, Pair<android.view.View, String>... sharedElements) {
        return new q2.l_2(ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements));
    }
}
