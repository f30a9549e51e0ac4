// Stand-in for Kotlin's Function4 under the name QuadFunction.
package functions;

import kotlin.jvm.functions.Function4;

public interface QuadFunction extends Function4<Object, Object, Object, Object, Object> {
}
