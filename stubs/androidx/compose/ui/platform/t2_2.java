// Stand-in for Compose UI's pooling-container listener of a ComposeView under its minified name: a.d() disposes of the composition.
package androidx.compose.ui.platform;

public final class t2_2 {
    public final ComposeView a;

    public t2_2(ComposeView view) {
        this.a = view;
    }
}
