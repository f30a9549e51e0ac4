// Stands in for a class merged under one obfuscated name: OkHttp's TrustRootIndex (K) and AndroidX ViewBindings.findChildViewById (L). The Compose helpers merged into it (V, g0, n0, F, p) belong with the Compose stand-ins.
package ha;

import android.view.View;
import android.view.ViewGroup;

import java.security.cert.X509Certificate;

public abstract class t_2 {
    // the trusted certificate that signed the given one, or null
    public abstract X509Certificate K(X509Certificate certificate);

    // the first view with this id under one of rootView's direct children
    public static View L(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
