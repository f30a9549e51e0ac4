/*
 * Holds the state for reading assets into a cache directory. It opens named assets through an
 * AssetManager and reports compressed-asset failures to its listener. It also hands numbered
 * events to that listener through the supplied executor. The constructor picks a byte array for
 * key from the running SDK level and leaves key null outside the handled range.
 */
package app.multidex;

import android.content.res.AssetManager;
import android.os.Build;

import app.concurrent.TaskExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetExtractor {
    public BaseballClickListener[] cachedDexFiles;
    public final File cacheDir;
    public byte[] digest;
    public final Executor executor;
    public boolean extracted = false;
    public final ExtractionListener listener;
    public final String sourceName;
    public final byte[] key;

    public AssetExtractor(AssetManager manager, TaskExecutor executor, ExtractionListener listener, String sourceName, File cacheDir) {
        byte[] keyBytes;
        this.executor = executor;
        this.listener = listener;
        this.sourceName = sourceName;
        this.cacheDir = cacheDir;
        int sdkInt = Build.VERSION.SDK_INT;
        // SDK levels 24 through 33 map to one of five arrays, and neighbouring levels share one
        // (24–25, 28–30 and 31–33); for example, level 29 takes u8.l_2.m. Any level below 24 or
        // above 33 leaves key null.
        if (sdkInt >= 24 && sdkInt <= 33) {
            switch (sdkInt) {
                case 24:
                case 25:
                    keyBytes = u8.l_2.p;
                    break;
                case 26:
                    keyBytes = u8.l_2.o_2;
                    break;
                case 27:
                    keyBytes = u8.l_2.n;
                    break;
                case 28:
                case 29:
                case 30:
                    keyBytes = u8.l_2.m;
                    break;
                case 31:
                case 32:
                case 33:
                    keyBytes = u8.l_2.l;
                    break;
                default:
                    keyBytes = null;
                    break;
            }
        } else {
            keyBytes = null;
        }
        this.key = keyBytes;
    }

    public final FileInputStream openAsset(AssetManager manager, String assetName) throws IOException {
        FileInputStream stream;
        try {
            // openFd works only for assets stored uncompressed. When it throws
            // FileNotFoundException with "compressed" in the message, the listener's onUnsupported
            // is called before null is returned.
            stream = manager.openFd(assetName).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                this.listener.onUnsupported();
            }
            // Any FileNotFoundException yields null, so callers must check the result; other
            // IOExceptions propagate to the caller.
            stream = null;
        }
        return stream;
    }

    public final void notifyListener(int arg, Serializable payload) {
        // Kind 0 makes DispatchTask.run call this extractor's listener.onEvent(arg, payload). The
        // call goes through the executor rather than running directly on the caller's stack.
        DispatchTask task = new DispatchTask(this, arg, 0, payload);
        this.executor.execute(task);
    }
}
