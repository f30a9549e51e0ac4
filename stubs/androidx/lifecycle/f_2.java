// Stand-in for the bridges to androidx.lifecycle.DefaultLifecycleObserver's default methods under their minified name; each runs the library's default.
package androidx.lifecycle;

public final class f_2 {
    private static final DefaultLifecycleObserver DEFAULTS = new DefaultLifecycleObserver() {
    };

    private f_2() {
    }

    public static void a(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        DEFAULTS.onCreate(owner);
    }

    public static void b(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        DEFAULTS.onDestroy(owner);
    }

    public static void c(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        DEFAULTS.onPause(owner);
    }

    public static void d(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        DEFAULTS.onResume(owner);
    }

    public static void e(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        DEFAULTS.onStart(owner);
    }

    public static void f(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        DEFAULTS.onStop(owner);
    }
}
