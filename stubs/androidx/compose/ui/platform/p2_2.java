// Stand-in for Compose UI's TextToolbar under its minified name.
package androidx.compose.ui.platform;

public interface p2_2 {
}
