// Stand-in for Compose UI text input's ImeAction (a boxed action code) under its minified name.
package z1;

public final class o {
    public final int a;

    public o(int value) {
        this.a = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof o && ((o) other).a == a;
    }

    @Override
    public int hashCode() {
        return a;
    }
}
