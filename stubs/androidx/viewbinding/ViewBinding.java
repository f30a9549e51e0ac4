// Stand-in for androidx.viewbinding.ViewBinding (viewbinding is served from Google's repository only).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
