// Stand-in for Compose runtime's MutableState<T> under its minified name.
package g0;

public interface a1_2<T> extends l3_2<T>, androidx.compose.runtime.MutableState<T> {
}
