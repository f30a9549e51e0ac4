// Stand-in for Compose runtime's MutableState as the app.ui copies name it.
package runtime;

public interface MutableState<T> extends androidx.compose.runtime.MutableState<T> {
}
