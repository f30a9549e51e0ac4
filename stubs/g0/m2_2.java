// Stand-in for Compose runtime's SkippableUpdater (a composer wrapper handed to materialized modifiers) under its minified name.
package g0;

public final class m2_2 {
    public final o a;

    public m2_2(o composer) {
        this.a = composer;
    }
}
