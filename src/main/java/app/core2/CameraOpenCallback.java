package app.core2;

/**
 * The cache of fonts that load asynchronously, one for the process (FontCacheHolder.loader), held
 * by every LoaderScope.
 */
public final class CameraOpenCallback {
}
