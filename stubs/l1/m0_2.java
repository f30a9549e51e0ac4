// Stand-in for Compose UI's MeasureScope under its minified name: y() is isLookingAhead, K(...) is layout(width, height, lines, placement).
package l1;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public interface m0_2 {
    boolean y();

    Object K(int width, int height, Map alignmentLines, Function1 placementBlock);

    g2.l_2 getLayoutDirection();
}
