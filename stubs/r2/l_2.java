// Stand-in for androidx.core.content.ContextCompat under its minified name; hands on to the real class.
package r2;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class l_2 {
    private l_2() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
