// Stand-in for Compose UI's PinnableContainer.PinnedHandle under its minified name: b pins, c releases; counts the pins held.
package w;

public class t_2 {
    public int pins;

    public void b() {
        pins++;
    }

    public void c() {
        if (pins > 0) {
            pins--;
        }
    }
}
