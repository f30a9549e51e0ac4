/*
 * Wraps one Firebase Storage file as a DataDocument whose bytes are downloaded into memory and
 * handed to listeners. addListener answers at once from the kept array when there is one.
 * Otherwise it starts getBytes; on success it stores the bytes, clears fetcher and then calls the
 * listener, and failures go to a TaskFailureListener. getUrl and getLocation read the reference
 * and the path taken from it at construction.
 */
package storage;

import app.billing.DataDocument;
import app.billing.OperationCallback;
import app.billing.TaskFailureListener;
import app.lifecycle.Database;

import com.google.firebase.storage.StorageReference;

/**
 * A file in the app's storage. Kind 2 is a Firebase Storage file (reference); uploads through S3
 * use config and path instead. Its bytes are fetched once, on the first listener, and kept.
 */
public final class FileDocument implements DataDocument {
    /** Largest file fetched into memory. */
    private static final long MAX_BYTES = 10L * 1024L * 1024L;

    public final int kind;
    public final Database store;
    public final Object reference;
    public final Object config;
    public final Object path;
    /** The running fetch, null when none is. */
    public Object fetcher;
    public String imageUrl;
    public String sourceUrl;
    public byte[] data;

    /**
     * Only kind 2 is built here, so config stays null and the StorageReference cast in addListener
     * holds.
     */
    public FileDocument(Database store, StorageReference reference) {
        this.kind = 2;
        this.store = store;
        this.reference = reference;
        this.config = null;
        this.path = reference.getPath();
    }

    /**
     * Tells the listener once the bytes are there (at once when they already are) or the fetch
     * failed.
     */
    @Override
    public final void addListener(OperationCallback listener) {
        if (data != null) {
            listener.onSuccess(this);
            return;
        }
        // getBytes is capped at MAX_BYTES, 10 × 1024 × 1024 = 10,485,760 bytes. Firebase fails the
        // task for a larger file, and that failure reaches the failure listener.
        fetcher = ((StorageReference) reference).getBytes(MAX_BYTES)
                .addOnSuccessListener(bytes -> {
                    data = (byte[]) bytes;
                    // Cleared only after data is set, so a later listener finds the bytes and is
                    // answered without another download.
                    fetcher = null;
                    listener.onSuccess(this);
                })
                .addOnFailureListener(new TaskFailureListener(this, listener, 0));
    }

    public final byte[] getData() {
        return data;
    }

    /**
     * Where the file is kept, as gs://bucket/path.
     */
    public final String getUrl() {
        return reference.toString();
    }

    /**
     * The file's path within its bucket.
     */
    public final String getLocation() {
        return (String) path;
    }
}
