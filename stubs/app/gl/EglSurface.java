// Stands in for the encoder library's window surface (renamed, as Grafika's WindowSurface): an EGL surface over a Surface.
package app.gl;

import android.opengl.EGL14;
import android.view.Surface;

public final class EglSurface {
    public final EglCore eglCore;
    // the window the frames go to, and the EGL surface over it
    public final Surface window;
    public final boolean releaseSurface;
    public android.opengl.EGLSurface surface;

    public EglSurface(EglCore eglCore, Surface window, boolean releaseSurface) {
        this.eglCore = eglCore;
        this.window = window;
        this.releaseSurface = releaseSurface;
        int[] attributes = {EGL14.EGL_NONE};
        // Nothing is checked here, unlike Grafika's EglCore.createWindowSurface, which throws when
        // EGL reports an error or gives no surface.
        this.surface = EGL14.eglCreateWindowSurface(eglCore.display, eglCore.config, window, attributes, 0);
    }

    public final void makeCurrent() {
        if (!EGL14.eglMakeCurrent(eglCore.display, surface, surface, eglCore.context)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    public final boolean swapBuffers() {
        return EGL14.eglSwapBuffers(eglCore.display, surface);
    }

    public final void release() {
        EGL14.eglDestroySurface(eglCore.display, surface);
        surface = EGL14.EGL_NO_SURFACE;
        if (releaseSurface) {
            window.release();
        }
    }
}
