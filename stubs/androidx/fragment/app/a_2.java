// Stand-in for androidx.fragment.app.BackStackRecord (a FragmentTransaction) under its minified name; hands each call on to a real record.
package androidx.fragment.app;

public final class a_2 {
    public final BackStackRecord record;

    public a_2(FragmentManager manager) {
        this.record = new BackStackRecord(manager);
    }

    // add(containerViewId, fragment, tag) with its op command
    public final void f(int containerViewId, Fragment fragment, String tag, int opcmd) {
        record.doAddOp(containerViewId, fragment, tag, opcmd);
    }

    public final void b(z0_2 op) {
        record.addOp(new FragmentTransaction.Op(op.a, op.b));
    }

    public final FragmentTransaction e(Fragment fragment) {
        return record.remove(fragment);
    }

    public final FragmentTransaction n(Fragment fragment) {
        return record.remove(fragment);
    }

    public final FragmentTransaction c(String name) {
        return record.addToBackStack(name);
    }

    public final int d() {
        return record.commit();
    }

    public final void i() {
        record.commitNow();
    }
}
