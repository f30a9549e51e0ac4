// Stand-in for profileinstaller's ProfileInstaller under the name the app.multidex copy uses: writes the app's baseline profile through the served profileinstaller.
package app.install;

import android.content.Context;
import android.util.Log;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.Executor;

public final class AssetInstaller {
    // logs each diagnostic and result code of the install
    public static final ProfileInstaller.DiagnosticsCallback defaultListener = new ProfileInstaller.DiagnosticsCallback() {
        @Override
        public void onDiagnosticReceived(int code, Object data) {
            Log.d("ProfileInstaller", "diagnostic " + code);
        }

        @Override
        public void onResultReceived(int code, Object data) {
            Log.d("ProfileInstaller", "result " + code);
        }
    };

    private AssetInstaller() {
    }

    // force: the served library's public entry has none (the copy's caller passes false)
    public static void install(Context context, Executor executor, ProfileInstaller.DiagnosticsCallback listener, boolean force) {
        ProfileInstaller.writeProfile(context, executor, listener);
    }
}
