// Stand-in for Compose UI's FirstBaseline and LastBaseline alignment lines as the layout/app.ui copies name them.
package layout;

public final class Baselines {
    public static final Baselines first = new Baselines("FirstBaseline");
    public static final Baselines last = new Baselines("LastBaseline");

    public final String name;

    private Baselines(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
