/*
 * Maps a storage path to the FileDocument stored there.
 */
package app.billing;

import storage.FileDocument;

/**
 * Finds the stored file at a path of the app's storage; null for an empty path.
 */
public interface ProductLookup {
    FileDocument findProduct(String path);
}
