// Stand-in for Compose UI text input's ImeOptions under its minified name: e is the IME action code.
package z1;

public final class p_2 {
    public final int e;

    public p_2(int imeAction) {
        this.e = imeAction;
    }
}
