// Stand-in for Compose UI's Placeable under its minified name: a is its measured width, b its height.
package l1;

public class v0_2 {
    public int a;
    public int b;

    public v0_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
