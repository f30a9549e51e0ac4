// Stand-in for the Compose magnifier's source-centre provider under its minified name in app.ui (a Function0 giving a packed Offset).
package app.ui;

import kotlin.jvm.functions.Function0;

public interface t0_2 extends Function0 {
}
