// Stand-in for a minified class that R8 merged from Kotlin's MapsKt and Compose helpers (composableLambdaInstance, stringResource, packed geometry values).
package h9;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class v_2 {
    private v_2() {
    }

    // mutableMapOf(pairs)
    public static Map V0(u8.g_2... pairs) {
        LinkedHashMap map = new LinkedHashMap(MapsKt.mapCapacity(pairs.length));
        for (u8.g_2 pair : pairs) {
            map.put(pair.a, pair.b);
        }
        return map;
    }

    // composableLambdaInstance(key, tracked, block)
    public static o0.c_2 c0(int key, Object block, boolean tracked) {
        return new o0.c_2(key, block, tracked);
    }

    // stringResource(id)
    public static String p1(int id, Object composer) {
        return ((g0.o) composer).context.getResources().getString(id);
    }

    // two ints packed in a long (IntSize, IntOffset)
    public static long k(int first, int second) {
        return ((long) first << 32) | (second & 0xFFFFFFFFL);
    }

    // two floats packed in a long (Offset, Size, DpOffset)
    public static long h(float first, float second) {
        return packFloats(first, second);
    }

    public static long l(float first, float second) {
        return packFloats(first, second);
    }

    public static long o(float first, float second) {
        return packFloats(first, second);
    }

    // roundToInt
    public static int l1(float value) {
        // Math.round gives 0 for NaN, where Kotlin's roundToInt throws IllegalArgumentException.
        return Math.round(value);
    }

    private static long packFloats(float first, float second) {
        return ((long) Float.floatToRawIntBits(first) << 32) | (Float.floatToRawIntBits(second) & 0xFFFFFFFFL);
    }

    // Compose's observeReads(node, block): the stand-in does not track reads, it runs the block
    public static void X0(Object node, kotlin.jvm.functions.Function0 block) {
        block.invoke();
    }

    // IntSize.toSize(): the packed int width and height as packed floats
    public static long s1(long intSize) {
        return packFloats((int) (intSize >> 32), (int) intSize);
    }

    // currentValueOf(node, local): the node reads no provided values, so the local's default
    public static Object j0(Object node, Object local) {
        return local instanceof kotlin.jvm.functions.Function0 ? ((kotlin.jvm.functions.Function0) local).invoke() : null;
    }

    // MutableVector.pop(), or null for no vector
    public static s0.m_2 A(i0.g_2 stack) {
        return stack == null ? null : (s0.m_2) stack.pop();
    }
}
