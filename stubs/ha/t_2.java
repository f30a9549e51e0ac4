// Stands in for a class merged under one obfuscated name: OkHttp's TrustRootIndex (K), AndroidX ViewBindings.findChildViewById (L) and Compose runtime helpers (V invalidApplier, g0 mutableStateOf, n0 rememberUpdatedState, F derivedStateOf).
package ha;

import android.view.View;
import android.view.ViewGroup;

import java.security.cert.X509Certificate;

import kotlin.jvm.functions.Function0;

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

    // Compose's invalidApplier: the composer's applier is not the one the node needs
    public static void V() {
        throw new IllegalStateException("Invalid applier");
    }

    // Compose's mutableStateOf
    public static g0.a1_2 g0(Object value) {
        return new g0.i1_2<>(value);
    }

    // Compose's rememberUpdatedState: one remembered state, set to the newest value on every composition
    public static g0.a1_2 n0(Object value, g0.o composer) {
        Object state = composer.J();
        if (state == g0.o.EMPTY) {
            state = g0(value);
            composer.e0(state);
        }
        g0.a1_2 updated = (g0.a1_2) state;
        updated.setValue(value);
        return updated;
    }

    // Compose's derivedStateOf: a state whose value is the calculation's result when read
    public static g0.l3_2 F(Function0 calculation) {
        // Unlike Compose's derivedStateOf, which caches its result and recomputes only when a
        // state it read changes, this stub runs the calculation again on every read.
        return new g0.l3_2() {
            @Override
            public Object getValue() {
                return calculation.invoke();
            }
        };
    }

    // Compose's awaitPointerEventScope: runs the block over the scope's pointer changes
    public static Object p(i1.u_2 scope, kotlin.jvm.functions.Function1<? super i1.u_2, ?> block) {
        return block.invoke(scope);
    }
}
