// Stands in for Glide's media-store fetcher (QMediaStoreUriLoader's fetcher) under its renamed name: loads a content Uri through the file loader when its file is readable, else through the Uri loader.
package app.media.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;

public final class CameraOption implements DataFetcher<Object> {
    public final Context context;
    public final ModelLoader fileLoader;
    public final ModelLoader uriLoader;
    public final Uri uri;
    public final int width;
    public final int height;
    public final Options options;
    public final Class dataClass;
    private volatile boolean cancelled;
    private volatile DataFetcher delegate;

    public CameraOption(Context context, ModelLoader fileLoader, ModelLoader uriLoader, Uri uri, int width, int height,
            Options options, Class dataClass) {
        this.context = context;
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.options = options;
        this.dataClass = dataClass;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super Object> callback) {
        try {
            DataFetcher fetcher = buildDelegate();
            if (fetcher == null) {
                callback.onLoadFailed(new IllegalArgumentException("Failed to build fetcher for: " + uri));
                return;
            }
            delegate = fetcher;
            if (cancelled) {
                cancel();
            } else {
                fetcher.loadData(priority, callback);
            }
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }

    private DataFetcher buildDelegate() {
        File file = queryFile();
        // Glide's fetcher takes the file loader when Environment.isExternalStorageLegacy() is
        // true; it does not test whether the file can be read.
        ModelLoader.LoadData loadData = file != null && file.canRead()
                ? fileLoader.buildLoadData(file, width, height, options)
                : uriLoader.buildLoadData(uri, width, height, options);
        return loadData != null ? loadData.fetcher : null;
    }

    // the file behind the media-store Uri, when the store names one
    private File queryFile() {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            // A missing row or an empty path gives null here, so the Uri loader is used, while
            // Glide's query throws FileNotFoundException, which loadData reports as a failed load.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            return path == null || path.isEmpty() ? null : new File(path);
        }
    }

    @Override
    public void cleanup() {
        DataFetcher fetcher = delegate;
        if (fetcher != null) {
            fetcher.cleanup();
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
        DataFetcher fetcher = delegate;
        if (fetcher != null) {
            fetcher.cancel();
        }
    }

    @Override
    public Class<Object> getDataClass() {
        return dataClass;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
