// Stand-in for Compose runtime's State under its real name (g0.l3_2 is the minified one).
package androidx.compose.runtime;

public interface State<T> {
    T getValue();
}
