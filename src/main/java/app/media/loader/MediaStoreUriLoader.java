/*
 * A Glide loader for MediaStore content Uris on API 29 and above. It keys each load by its Uri and
 * hands the fetch to a CameraOption built from the context, both delegate loaders, the size, the
 * options and the data class.
 */
package app.media.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import com.bumptech.glide.load.Options;

import app.cache.key.ObjectKey;

import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoader;

public final class MediaStoreUriLoader implements ModelLoader {

    public final Context context;
    public final ModelLoader fileLoader;
    public final ModelLoader streamLoader;
    public final Class dataClass;

    public MediaStoreUriLoader(Context context, ModelLoader fileLoader, ModelLoader streamLoader,
            Class dataClass) {
        // Keeps the application context so the loader does not hold on to a shorter-lived one such
        // as an Activity.
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.streamLoader = streamLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        // Below API 29 every Uri is declined, leaving it to other registered loaders.
        return Build.VERSION.SDK_INT >= 29 && MediaStoreUtil.isMediaStoreUri(uri);
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        return new LoadData(
                        new ObjectKey(uri),
                        new CameraOption(
                                this.context,
                                this.fileLoader,
                                this.streamLoader,
                                uri,
                                width,
                                height,
                                options,
                                this.dataClass));
    }

}
