/*
 * Wraps a single LinearLayoutCompat with no child lookups, and getRoot returns the layout passed
 * to the constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
    public final LinearLayoutCompat rootLayout;

    public ContainerBinding(LinearLayoutCompat rootView) {
        this.rootLayout = rootView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
