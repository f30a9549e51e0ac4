// Stand-in for Kotlin's NoWhenBranchMatchedException (also thrown to wrap checked exceptions) under its minified name.
package androidx.fragment.app;

public final class x_2 extends RuntimeException {
    public x_2() {
        super();
    }

    public x_2(String message) {
        super(message);
    }

    public x_2(Throwable cause) {
        super(cause);
    }
}
