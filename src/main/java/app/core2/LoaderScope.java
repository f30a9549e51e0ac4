/*
 * Holds a font loader and a scope built from one static IgnoringExceptionHandler, shared by all
 * instances, whose handler method ignores every exception it receives.
 */
package app.core2;

import q9.n1_2;

import v9.d_2;

public final class LoaderScope {
    public static final IgnoringExceptionHandler exceptionHandler = new IgnoringExceptionHandler();
    public final d_2 scope;
    public final CameraOpenCallback loader;

    public LoaderScope(CameraOpenCallback cameraOpenCallback) {
        x8.h_2 context = x8.h_2.a;
        this.loader = cameraOpenCallback;
        this.scope = u8.l_2.i(exceptionHandler.N(b2.h_2.a).N(context).N(new n1_2(null)));
    }
}
