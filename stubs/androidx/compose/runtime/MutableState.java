// Stand-in for Compose runtime's MutableState under its real name (g0.a1_2 is the minified one).
package androidx.compose.runtime;

public interface MutableState<T> extends State<T> {
    void setValue(T value);
}
