// Stand-in for androidx.fragment.app.FragmentTransaction.Op (a fragment and its op command) under its minified name.
package androidx.fragment.app;

public final class z0_2 {
    public final int a;
    public final Fragment b;

    public z0_2(Fragment fragment, int cmd) {
        this.a = cmd;
        this.b = fragment;
    }
}
