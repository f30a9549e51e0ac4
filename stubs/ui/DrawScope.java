// Stand-in for Compose UI's DrawScope as the copies name it: the size drawn into and a filled rectangle (nothing is rendered; a host records or paints it).
package ui;

public interface DrawScope extends metrics.Density {
    long getSize();

    void drawRect(long color, long topLeft, long size, float alpha);
}
