// Stand-in for the type of Compose runtime's Composer.Empty under its minified name: a named marker object.
package d0;

public final class b1_2 {
    public final String name;

    public b1_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
