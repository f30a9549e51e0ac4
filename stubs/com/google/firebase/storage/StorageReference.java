// Stands in for Firebase Storage (not served): a file path under the storage folder; its download URL is the file's URI.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        // as Storage normalizes a child path: repeated slashes collapse, and none stays at either end
        String child = pathString.replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    File file() {
        return new File(storage.root, path);
    }

    public UploadTask putBytes(byte[] bytes) {
        File file = file();
        try {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            // The returned task has already succeeded, with both byte counts equal to the array
            // length; a Firebase upload finishes later and reports its progress.
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this, bytes.length)));
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(new StorageException("Could not store " + path, e)));
        }
    }

    // The file's bytes; a file larger than maxDownloadSizeBytes fails, as the real one does.
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File file = file();
        if (!file.exists()) {
            return Tasks.forException(new StorageException("Object does not exist at location " + path, null));
        }
        if (file.length() > maxDownloadSizeBytes) {
            return Tasks.forException(new StorageException("Object at " + path + " is larger than " + maxDownloadSizeBytes + " bytes", null));
        }
        try {
            return Tasks.forResult(java.nio.file.Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return Tasks.forException(new StorageException("Could not read " + path, e));
        }
    }

    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.exists()) {
            return Tasks.forException(new StorageException("Object does not exist at location " + path, null));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    public Task<Void> delete() {
        File file = file();
        // Any failed delete is reported as a missing object, including a folder that still holds
        // files.
        if (!file.delete()) {
            return Tasks.forException(new StorageException("Object does not exist at location " + path, null));
        }
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        // The bucket name is always local in this stub.
        return "gs://local/" + path;
    }
}
