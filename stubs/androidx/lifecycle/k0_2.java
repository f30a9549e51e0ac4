// Stand-in for lifecycle's saved-state support under its minified name: c() hands on the owner's ViewModelStore.
package androidx.lifecycle;

public final class k0_2 {
    private k0_2() {
    }

    public static ViewModelStore c(ViewModelStoreOwner owner) {
        return owner.getViewModelStore();
    }
}
