// Stand-in for the one-argument Compose callback the layout copies name OnChangeListener (a Function1).
package app.transition;

import kotlin.jvm.functions.Function1;

public interface OnChangeListener extends Function1 {
}
