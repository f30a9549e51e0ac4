// Stand-in for Kotlin's kotlin.jvm.internal.Reflection (its factory) under its minified name.
package h9;

public final class t_2 {
    public static final u_2 a = new u_2();

    private t_2() {
    }
}
