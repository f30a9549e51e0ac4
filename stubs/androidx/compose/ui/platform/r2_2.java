// Stand-in for Compose UI's TextToolbarStatus under its minified name.
package androidx.compose.ui.platform;

public enum r2_2 {
    Shown,
    Hidden
}
