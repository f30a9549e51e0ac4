package app.ui2;

import java.io.File;

/**
 * Glide request manager whose builders are all AppRequestBuilder, so the app's extra options are
 * available on every request.
 */
public final class CustomGlideRequests extends com.bumptech.glide.p_2 {
    protected CustomGlideRequests() {
        super(null, null, null, null);
    }

    @Override
    public final com.bumptech.glide.n_2 i(Class clazz) {
        return new AppRequestBuilder(this.a, this, clazz, this.b);
    }

    @Override
    public final com.bumptech.glide.n_2 j() {
        return (AppRequestBuilder) super.j();
    }

    @Override
    public final com.bumptech.glide.n_2 k() {
        return (AppRequestBuilder) super.k();
    }

    @Override
    public final com.bumptech.glide.n_2 m(File file) {
        return (AppRequestBuilder) super.m(file);
    }

    @Override
    public final com.bumptech.glide.n_2 n(Integer num) {
        return (AppRequestBuilder) super.n(num);
    }

    @Override
    public final com.bumptech.glide.n_2 o(Object obj) {
        return (AppRequestBuilder) super.o(obj);
    }

    @Override
    public final com.bumptech.glide.n_2 p(String str) {
        return (AppRequestBuilder) super.p(str);
    }

    @Override
    public final void s(h5.f_2 options) {
        if (options instanceof AppRequestOptions) {
            super.s(options);
        } else {
            // Options that are not AppRequestOptions are wrapped in one, so the options applied
            // are always the app's type.
            super.s(new AppRequestOptions().b(options));
        }
    }
}
