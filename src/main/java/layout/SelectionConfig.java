/*
 * Holds change and click callbacks along with a density value; onClick is always null because the
 * constructor assigns no click handler.
 */
package layout;

import kotlin.jvm.functions.Function1;

import app.transition.OnChangeListener;
import providers.DensityProvider;

public final class SelectionConfig {
    public final Function1 onClick;
    public final Function1 onChange;
    public final g9.d_2 density;

    public SelectionConfig(OnChangeListener onChange, DensityProvider density) {
        this.onChange = onChange;
        this.density = density;
        Function1 onClick = null;
        this.onClick = onClick;
    }
}
