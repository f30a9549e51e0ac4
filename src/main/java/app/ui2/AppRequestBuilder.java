package app.ui2;

import android.graphics.drawable.Drawable;

import java.io.File;

// Request builder that keeps its own type through chained calls
public final class AppRequestBuilder extends com.bumptech.glide.n_2 {

    protected AppRequestBuilder() {
        super(null, null, null, null);
    }

    @Override
    public final h5.a_2 A(Drawable drawable) {
        return (AppRequestBuilder) super.A(drawable);
    }

    @Override
    public final h5.a_2 C(com.bumptech.glide.h_2 priority) {
        return (AppRequestBuilder) super.C(priority);
    }

    @Override
    public final h5.a_2 H(r4.j_2 option, Object value) {
        return (AppRequestBuilder) super.H(option, value);
    }

    @Override
    public final h5.a_2 I(r4.h_2 key) {
        return (AppRequestBuilder) super.I(key);
    }

    @Override
    public final h5.a_2 L() {
        return (AppRequestBuilder) super.L();
    }

    @Override
    public final h5.a_2 M(b5.d_2 transformation) {
        return (AppRequestBuilder) R(transformation, true);
    }

    @Override
    public final h5.a_2 S() {
        return (AppRequestBuilder) super.S();
    }

    /**
     * Overridden to do nothing.
     */
    @Override
    public final void T() {}

    @Override
    public final com.bumptech.glide.n_2 U_2(h5.a_2 options) {
        return (AppRequestBuilder) super.U_2(options);
    }

    @Override
    public final com.bumptech.glide.n_2 W_2() {
        return (AppRequestBuilder) super.W_2();
    }

    @Override
    public final com.bumptech.glide.n_2 X(com.bumptech.glide.n_2 builder) {
        // Stores the fallback request that is used when the main load fails.
        G = builder;
        return this;
    }

    @Override
    public final com.bumptech.glide.n_2 a0(File file) {
        // Setting the model also sets H, which marks that a model has been given.
        F = file;
        H = true;
        return this;
    }

    @Override
    public final h5.a_2 b(h5.a_2 options) {
        // b is routed to U_2, so both apply options the same way.
        return (AppRequestBuilder) super.U_2(options);
    }

    @Override
    public final com.bumptech.glide.n_2 b0(Integer resourceId) {
        return (AppRequestBuilder) super.b0(resourceId);
    }

    @Override
    public final com.bumptech.glide.n_2 c0(Object model) {
        F = model;
        H = true;
        return this;
    }

    @Override
    public final Object clone() {
        // Both clone and d_4 copy through W_2.
        return (AppRequestBuilder) super.W_2();
    }

    @Override
    public final h5.a_2 d_4() {
        return (AppRequestBuilder) super.W_2();
    }

    @Override
    public final com.bumptech.glide.n_2 d0(String model) {
        F = model;
        H = true;
        return this;
    }

    @Override
    public final h5.a_2 f(Class resourceClass) {
        return (AppRequestBuilder) super.f(resourceClass);
    }

    @Override
    public final h5.a_2 i(u4.r_2 strategy) {
        return (AppRequestBuilder) super.i(strategy);
    }

    @Override
    public final h5.a_2 j(b5.k_2 strategy) {
        return (AppRequestBuilder) super.j(strategy);
    }

    @Override
    public final h5.a_2 n() {
        return (AppRequestBuilder) super.n();
    }

    @Override
    public final h5.a_2 p() {
        return (AppRequestBuilder) super.p();
    }

    @Override
    public final h5.a_2 s() {
        return (AppRequestBuilder) super.s();
    }

    @Override
    public final h5.a_2 w(int width, int height) {
        return (AppRequestBuilder) super.w(width, height);
    }

}
