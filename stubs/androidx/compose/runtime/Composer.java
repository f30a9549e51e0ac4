// Stand-in for Compose runtime's Composer under its real name; the same interface as the minified g0.i_2.
package androidx.compose.runtime;

public interface Composer extends g0.i_2 {
}
