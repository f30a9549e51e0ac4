// Stand-in for Compose UI's Modifier under its minified name: a chain of named elements (nothing is drawn or measured).
package s0;

import java.util.Arrays;

public interface n_2 {
    // then(other)
    default n_2 i(n_2 other) {
        return other == j_2.b ? this : this == j_2.b ? other : new Element("then", this, other);
    }

    // one modifier element: what it does and its arguments
    final class Element implements n_2 {
        public final String name;
        public final Object[] args;

        public Element(String name, Object... args) {
            this.name = name;
            this.args = args;
        }

        @Override
        public String toString() {
            return name + Arrays.toString(args);
        }
    }
}
