// Stand-in for Compose UI's ContentDrawScope as the app.ui copies name it: a draw scope that can draw the content it wraps.
package node;

public interface ContentDrawScope extends ui.DrawScope {
    void drawContent();
}
