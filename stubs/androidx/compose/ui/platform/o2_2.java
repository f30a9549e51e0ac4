// Stand-in for Compose UI's SoftwareKeyboardController under its minified name.
package androidx.compose.ui.platform;

public interface o2_2 {
}
