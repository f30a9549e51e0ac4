// Stand-in for Compose UI's PointerInputChange as a drag callback's first argument, under its minified name (only cast to).
package i1;

public interface q_2 {
}
