// Stand-in for a Compose foundation text-selection object under its minified name: a is its single instance.
package c0;

public final class l0_2 {
    public static final l0_2 a = new l0_2();

    private l0_2() {
    }
}
