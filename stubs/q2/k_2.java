// Stand-in for androidx.core.app.ActivityCompat under its minified name; hands on to the real class.
package q2;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class k_2 {
    private k_2() {
    }

    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
