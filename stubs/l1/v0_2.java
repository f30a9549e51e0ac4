// Stand-in for Compose UI's Placeable under its minified name: a is its measured width, b its height; position and zIndex where it was placed.
package l1;

public class v0_2 {
    public int a;
    public int b;
    public long position;
    public float zIndex;

    public v0_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
