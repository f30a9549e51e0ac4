// Stand-in for androidx.fragment.app.FragmentPagerAdapter under its minified name: c = getCount, m = getItem, n = getItemId.
package androidx.fragment.app;

public abstract class u0_2 extends FragmentPagerAdapter {
    public u0_2(FragmentManager manager) {
        super(manager);
    }

    public abstract int c();

    public abstract Fragment m(int position);

    public long n(int position) {
        return super.getItemId(position);
    }

    @Override
    public final int getCount() {
        return c();
    }

    @Override
    public final Fragment getItem(int position) {
        return m(position);
    }

    @Override
    public final long getItemId(int position) {
        return n(position);
    }
}
