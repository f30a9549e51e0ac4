/*
 * Makes this Glide request manager produce the app's own builder and options types. as() builds an
 * AppRequestBuilder; the asX and load overrides only narrow the parent's result by casting it;
 * setRequestOptions wraps plain options in AppRequestOptions.
 */
package app.ui2;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class CustomGlideRequests extends RequestManager {
    protected CustomGlideRequests() {
        super(null, null, null, null);
    }

    @Override
    public final RequestBuilder as(Class clazz) {
        // Glide's RequestManager routes asBitmap, asDrawable and load through as(), which is why
        // their results can be cast to AppRequestBuilder below.
        return new AppRequestBuilder(this.glide, this, clazz, this.context);
    }

    @Override
    public final RequestBuilder asBitmap() {
        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    public final RequestBuilder asDrawable() {
        return (AppRequestBuilder) super.asDrawable();
    }

    @Override
    public final RequestBuilder load(File file) {
        return (AppRequestBuilder) super.load(file);
    }

    @Override
    public final RequestBuilder load(Integer num) {
        return (AppRequestBuilder) super.load(num);
    }

    @Override
    public final RequestBuilder load(Object obj) {
        return (AppRequestBuilder) super.load(obj);
    }

    @Override
    public final RequestBuilder load(String str) {
        return (AppRequestBuilder) super.load(str);
    }

    @Override
    public final void setRequestOptions(RequestOptions options) {
        // Options already of the app type are kept as they are; any others are copied onto a new
        // AppRequestOptions with apply.
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
    }
}
