// Stand-in for Compose UI's ColorSpace under its minified name.
package z0;

public class d_2 {
    public final String name;

    public d_2(String name) {
        this.name = name;
    }
}
