// Stand-in for Compose foundation's Indication under its minified name in app.ui: a makes the instance for an interaction source.
package app.ui;

public interface k1_2 {
    l1_2 a(t.l_2 interactionSource, g0.i_2 composer);
}
