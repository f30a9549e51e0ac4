/*
 * Static helpers: quiet closing, analytics preference lookup, and blank or empty checks, plus one
 * shared executor.
 */
package app.threading;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.compose.ui.platform.a1_2;

import java.io.IOException;
import java.util.Map;

import java.io.Closeable;

public abstract class AnalyticsUtils {
    public static final a1_2 ioExecutor = new a1_2(1);

    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static SharedPreferences getPrefs(Context context, String str) {
        // The store name is "analytics-android-" plus str. Mode 0 is MODE_PRIVATE.
        return context.getSharedPreferences("analytics-android-" + str, 0);
    }

    public static boolean isBlank(CharSequence charSequence) {
        // True for null, empty, or text made only of whitespace.
        return TextUtils.isEmpty(charSequence) || TextUtils.getTrimmedLength(charSequence) == 0;
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.size() == 0;
    }
}
