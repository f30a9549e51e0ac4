// Stand-in for Kotlin's kotlin.random.Random.Default under the name the code uses; hands on to the real one.
package selection;

import kotlin.random.Random;

public final class KeySelector {
    public static final Random INSTANCE = Random.Default;
    public static final Random DEFAULT = Random.Default;

    private KeySelector() {
    }
}
