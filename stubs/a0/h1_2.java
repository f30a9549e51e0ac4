// Stand-in for Compose foundation's TextDragObserver under its minified name: d is onDrag with the packed x0.c_2 delta.
package a0;

public interface h1_2 {
    void d(long delta);
}
