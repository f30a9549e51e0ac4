// Stand-in for Compose UI's Measurable as the layout/app.ui copies name it: measure under constraints; its parent data holds the layout id.
package layout;

public interface Measurable {
    Placeable measure(long constraints);

    Object getParentData();
}
