package app.ui2;

import android.graphics.drawable.Drawable;

// Request options that keep their own type through chained calls
public final class AppRequestOptions extends h5.f_2 {
    @Override
    public final h5.a_2 A(Drawable drawable) {
        return (AppRequestOptions) super.A(drawable);
    }

    @Override
    public final h5.a_2 C(com.bumptech.glide.h_2 priority) {
        return (AppRequestOptions) super.C(priority);
    }

    @Override
    public final h5.a_2 H(r4.j_2 option, Object value) {
        return (AppRequestOptions) super.H(option, value);
    }

    @Override
    public final h5.a_2 I(r4.h_2 key) {
        return (AppRequestOptions) super.I(key);
    }

    @Override
    public final h5.a_2 L() {
        return (AppRequestOptions) super.L();
    }

    @Override
    public final h5.a_2 M(b5.d_2 transformation) {
        // This goes through R with true instead of the parent's M.
        return (AppRequestOptions) R(transformation, true);
    }

    @Override
    public final h5.a_2 S() {
        return (AppRequestOptions) super.S();
    }

    @Override
    public final AppRequestOptions b(h5.a_2 options) {
        return (AppRequestOptions) super.b(options);
    }

    @Override
    public final h5.a_2 c() {
        return (AppRequestOptions) super.c();
    }

    @Override
    public final Object clone() {
        // clone copies through d_4 and returns the same subclass type.
        return (AppRequestOptions) super.d_4();
    }

    @Override
    public final h5.a_2 d_4() {
        return (AppRequestOptions) super.d_4();
    }

    @Override
    public final h5.a_2 f(Class resourceClass) {
        return (AppRequestOptions) super.f(resourceClass);
    }

    @Override
    public final h5.a_2 g() {
        return (AppRequestOptions) super.g();
    }

    @Override
    public final h5.a_2 i(u4.r_2 strategy) {
        return (AppRequestOptions) super.i(strategy);
    }

    @Override
    public final h5.a_2 j(b5.k_2 strategy) {
        return (AppRequestOptions) super.j(strategy);
    }

    @Override
    public final h5.a_2 l() {
        // Sets the flag directly and returns this same instance instead of calling the parent.
        t = true;
        return this;
    }

    @Override
    public final h5.a_2 n() {
        return (AppRequestOptions) super.n();
    }

    @Override
    public final h5.a_2 p() {
        return (AppRequestOptions) super.p();
    }

    @Override
    public final h5.a_2 s() {
        return (AppRequestOptions) super.s();
    }

    @Override
    public final h5.a_2 w(int width, int height) {
        return (AppRequestOptions) super.w(width, height);
    }
}
