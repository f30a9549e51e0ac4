// Stand-in for Compose runtime's State<T> under its minified name.
package g0;

public interface l3_2<T> extends androidx.compose.runtime.State<T> {
}
