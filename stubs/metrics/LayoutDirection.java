// Stand-in for Compose UI's LayoutDirection as the app.ui copies name it.
package metrics;

public enum LayoutDirection {
    Ltr,
    Rtl
}
