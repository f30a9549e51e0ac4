// Stand-in for the stdlib and Compose helpers R8 merged into h9.v_2, under the name ComposeUtils the code also uses (mapOf, mapCapacity, roundToInt, composable lambdas, createCoroutineUnintercepted).
package h9;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

public final class ComposeUtils {
    private ComposeUtils() {
    }

    public static Map mapOf(u8.g_2... pairs) {
        return v_2.V0(pairs);
    }

    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static int roundToInt(double value) {
        return MathKt.roundToInt(value);
    }

    public static o0.c_2 composableLambda(int key, Object block, boolean tracked) {
        return v_2.c0(key, block, tracked);
    }

    public static o0.c_2 lambdaInstance(int key, Object block, boolean tracked) {
        return v_2.c0(key, block, tracked);
    }

    public static Continuation createContinuation(Function2 block, Object receiver, Continuation completion) {
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }
}
