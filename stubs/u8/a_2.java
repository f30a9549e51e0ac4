// Stand-in for Kotlin's kotlin.Function (the marker of every function type) under its minified name.
package u8;

public interface a_2<R> extends kotlin.Function<R> {
}
