// Stand-in for a minified class that R8 merged from Compose runtime's inline layout helpers, Kotlin's Reflection.mutableProperty1 and a string concatenation.
package g0;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KMutableProperty1;

public final class j_2 {
    private j_2() {
    }

    // set the node's composite key hash: remember it and apply it to the current node
    public static void H(int hash, o composer, int value, Function2 setter) {
        composer.e0(hash);
        composer.apply(value, setter);
    }

    // run a layout's materialized modifier content, then open the content group
    public static void I(int changed, o0.c_2 content, m2_2 updater, o composer, int key) {
        content.i(updater, composer, changed);
        composer.T(key);
    }

    // close the four groups a layout opened
    public static void J(o composer, boolean first, boolean second, boolean third, boolean fourth) {
        composer.t(first);
        composer.t(second);
        composer.t(third);
        composer.t(fourth);
    }

    public static KMutableProperty1 y(Class owner, String name, String signature, int flags, h9.u_2 factory) {
        return factory.mutableProperty1(new MutablePropertyReference1Impl(owner, name, signature, flags));
    }

    public static String D(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }
}
