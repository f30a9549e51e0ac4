// Stands in for a helper merged into Glide's package under an obfuscated name: the default SharedPreferences.
package com.bumptech.glide;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class e {
    private e() {
    }

    public static SharedPreferences A(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
