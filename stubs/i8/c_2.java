// Stand-in for the over-the-air string library's context wrapper under its minified name: a(wrapper) is the wrapped context's own resources.
package i8;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public class c_2 extends ContextWrapper {
    public c_2(Context base) {
        super(base);
    }

    public static Resources a(c_2 wrapper) {
        return wrapper.getBaseContext().getResources();
    }
}
