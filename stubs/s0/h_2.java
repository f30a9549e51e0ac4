// Stand-in for Compose UI's ComposedModifier under its minified name: c is the factory that builds the modifier in composition.
package s0;

public final class h_2 implements l_2 {
    public final o0.c_2 c;

    public h_2(o0.c_2 factory) {
        this.c = factory;
    }
}
