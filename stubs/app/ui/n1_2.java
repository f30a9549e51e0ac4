// Stand-in for Compose foundation's IndicationModifier under its minified name in app.ui: a modifier that draws through the indication instance.
package app.ui;

public final class n1_2 implements s0.n_2 {
    public final l1_2 instance;

    public n1_2(l1_2 instance) {
        this.instance = instance;
    }

    public void draw(node.ContentDrawScope scope) {
        instance.draw(scope);
    }
}
