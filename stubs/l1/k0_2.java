// Stand-in for Compose UI's MeasurePolicy under its minified name: which layout a node uses (no measuring is done).
package l1;

public interface k0_2 {
    // a named policy and its settings
    final class Named implements k0_2 {
        public final String name;
        public final Object[] settings;

        public Named(String name, Object... settings) {
            this.name = name;
            this.settings = settings;
        }
    }
}
