// Stand-in for Compose foundation's lazy layout item list as the layout copies name it: the count and the children.
package layout;

import java.util.List;

public interface OptionsListener {
    int getCount();

    List getChildren();
}
