// Stand-in for Compose UI's MeasureScope as the layout/app.ui copies name it: makes a layout's result; sp and dp sizes round to pixels by the density.
package layout;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public interface MeasureScope extends node.IntrinsicScope {
    default MeasureResult layout(int width, int height, Map alignmentLines, Function1 placementBlock) {
        return new MeasureResult(width, height, alignmentLines, placementBlock);
    }

    default int roundSpToPx(float sp) {
        return Math.round(sp * getDensity() * getFontScale());
    }
}
