// Stand-in for Kotlin's kotlin.jvm.internal.MutablePropertyReference1Impl under its minified name.
package h9;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

public class k_2 extends MutablePropertyReference1Impl {
    public k_2(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
