// Stands in for the app's generated Glide options class (GlideOptions) under its renamed name: a RequestOptions.
package requests;

import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestOptions extends RequestOptions {
    // built once on first use and locked, as the callers expect
    public static ImageRequestOptions transformedOptions;
    private static ImageRequestOptions defaultOptions;

    // a fresh set of options with Glide's defaults
    public static ImageRequestOptions create() {
        return new ImageRequestOptions();
    }

    public static ImageRequestOptions createDefault() {
        return new ImageRequestOptions();
    }

    // thumbnails fill their view: centre-cropped, shared and locked
    public static ImageRequestOptions defaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = (ImageRequestOptions) new ImageRequestOptions().centerCrop().lock();
        }
        return defaultOptions;
    }

    public static ImageRequestOptions thumbnailOptions() {
        return defaultOptions();
    }
}
