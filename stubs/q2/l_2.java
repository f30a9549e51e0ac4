// Stand-in for androidx.core.app.ActivityOptionsCompat under its minified name; G() is toBundle().
package q2;

import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;

public final class l_2 {
    public final ActivityOptionsCompat options;

    public l_2(ActivityOptionsCompat options) {
        this.options = options;
    }

    public final Bundle G() {
        return options.toBundle();
    }
}
