// Stand-in for Compose UI's MeasurePolicy as the layout/app.ui copies name it: measure and the four intrinsic sizes.
package layout;

import java.util.List;

public interface MeasurePolicy {
    MeasureResult measure(MeasureScope measureScope, List measurables, long constraints);

    /**
     * Compose gives the intrinsic-size methods default bodies, but here every implementer must
     * define all four.
     */
    int minIntrinsicWidth(node.IntrinsicScope scope, List measurables, int height);

    int minIntrinsicHeight(node.IntrinsicScope scope, List measurables, int width);

    int maxIntrinsicWidth(node.IntrinsicScope scope, List measurables, int height);

    int maxIntrinsicHeight(node.IntrinsicScope scope, List measurables, int width);
}
