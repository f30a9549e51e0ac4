/*
 * Chooses the data class by type: 1 gives InputStream loaders, and any other value gives
 * ParcelFileDescriptor loaders.
 */
package app.media.loader;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public final class StreamLoaderFactory extends FileUriLoaderFactory {
    public StreamLoaderFactory(Context context, int type) {
        super(context, type == 1 ? InputStream.class : ParcelFileDescriptor.class);
    }
}
