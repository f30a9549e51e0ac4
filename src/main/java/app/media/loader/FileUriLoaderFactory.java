/*
 * A Glide loader factory that builds a MediaStoreUriLoader for a data class fixed by the subclass,
 * passing it a File loader and a Uri loader for that data class, both taken from the registry.
 */
package app.media.loader;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public abstract class FileUriLoaderFactory implements ModelLoaderFactory {
    public final Context context;
    public final Class dataClass;

    public FileUriLoaderFactory(Context context, Class dataClass) {
        this.context = context;
        this.dataClass = dataClass;
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory registry) {
        Class fileDataClass = File.class;
        // Both delegates are looked up at build time, so they reflect what the registry holds at
        // that moment.
        ModelLoader fileLoader = registry.build(fileDataClass, dataClass);
        Class uriDataClass = Uri.class;
        ModelLoader uriLoader = registry.build(uriDataClass, dataClass);
        Context context = this.context;
        return new MediaStoreUriLoader(context, fileLoader, uriLoader, dataClass);
    }

    @Override
    public final void teardown() {
    }

}
