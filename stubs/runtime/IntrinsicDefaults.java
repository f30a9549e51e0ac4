// Stand-in for Compose UI's default intrinsic measurements as the app.ui copies name them: measures the policy with the one side fixed and reads the other.
package runtime;

import java.util.List;

public final class IntrinsicDefaults {
    private IntrinsicDefaults() {
    }

    private static layout.MeasureScope scope(node.IntrinsicScope intrinsicScope) {
        return new layout.MeasureScope() {
            @Override
            public float getDensity() {
                return intrinsicScope.getDensity();
            }

            @Override
            public float getFontScale() {
                return intrinsicScope.getFontScale();
            }

            @Override
            public metrics.LayoutDirection getLayoutDirection() {
                return intrinsicScope.getLayoutDirection();
            }
        };
    }

    private static int inf() {
        return metrics.Constraints.Infinity;
    }

    public static int minIntrinsicWidth(layout.MeasurePolicy policy, node.IntrinsicScope scope, List list, int height) {
        return policy.measure(scope(scope), list, metrics.Constraints.pack(0, inf(), height, height)).width;
    }

    public static int maxIntrinsicWidth(layout.MeasurePolicy policy, node.IntrinsicScope scope, List list, int height) {
        // This is the same measure as the minimum; Compose's default has each child report its max
        // rather than min intrinsic size, so the two can differ there but never here.
        return policy.measure(scope(scope), list, metrics.Constraints.pack(0, inf(), height, height)).width;
    }

    public static int minIntrinsicHeight(layout.MeasurePolicy policy, node.IntrinsicScope scope, List list, int width) {
        return policy.measure(scope(scope), list, metrics.Constraints.pack(width, width, 0, inf())).height;
    }

    public static int maxIntrinsicHeight(layout.MeasurePolicy policy, node.IntrinsicScope scope, List list, int width) {
        return policy.measure(scope(scope), list, metrics.Constraints.pack(width, width, 0, inf())).height;
    }
}
