// Stand-in for Compose UI's DelegatingSoftwareKeyboardController under its minified name: a.a is the text input service it delegates to.
package androidx.compose.ui.platform;

public final class q1_2 implements o2_2 {
    public final Holder a;

    public q1_2(Object textInputService) {
        this.a = new Holder(textInputService);
    }

    // the holder of the text input service (TextInputSession's service)
    public static final class Holder {
        public final Object a;

        public Holder(Object textInputService) {
            this.a = textInputService;
        }
    }
}
