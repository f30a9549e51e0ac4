// Stand-in for Compose foundation's IndicationInstance as the app.ui copies name it: draws the indication over the content.
package app.ui;

public interface Indication {
    void draw(node.ContentDrawScope scope);
}
