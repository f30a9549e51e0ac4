// Stand-in for Kotlin's Function4 under the name QuadFunction (raw, as the Lambda subclasses that implement it).
package functions;

import kotlin.jvm.functions.Function4;

public interface QuadFunction extends Function4 {
}
