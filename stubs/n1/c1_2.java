// Stand-in for Compose UI's CompositionLocalConsumerModifierNode under its minified name (a marker: the node reads composition locals).
package n1;

public interface c1_2 {
}
