// Stand-in for Kotlin's kotlin.jvm.internal.Intrinsics and the stdlib helpers merged into it under their minified name (plus profileinstaller's version bytes); hands on to the Kotlin stdlib and kotlinx-coroutines.
package u8;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.enums.EnumEntriesKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.CharsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public class l_2 {
    // profileinstaller's profile versions, picked by SDK level: N, O, O_MR1, P, S
    public static final byte[] p = {'0', '0', '1', 0};
    public static final byte[] o_2 = {'0', '0', '5', 0};
    public static final byte[] n = {'0', '0', '9', 0};
    public static final byte[] m = {'0', '1', '0', 0};
    public static final byte[] l = {'0', '1', '5', 0};

    protected l_2() {
    }

    // A Compose call merged into this class (ComposeLambda's box content after its group starts); the
    // Compose stand-ins draw nothing, so it does nothing either.
    public static void a(g0.i_2 composer, int changed) {
    }

    public static void x(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void y(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void v(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static boolean m(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean n(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void V0(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    // compareValues: the selectors hand over Comparable values, null first
    public static int E(Object a, Object b) {
        return ComparisonsKt.compareValues((Comparable) a, (Comparable) b);
    }

    public static ArrayList o(Object[] elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static List s0(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static Set t0(Object[] elements) {
        return SetsKt.setOf(elements);
    }

    public static int Y(List list) {
        return CollectionsKt.getLastIndex(list);
    }

    // isNullOrEmpty
    public static boolean f0(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean O(char a, char b, boolean ignoreCase) {
        return CharsKt.equals(a, b, ignoreCase);
    }

    public static a9.a_2 N(Enum[] values) {
        return new a9.a_2(EnumEntriesKt.enumEntries(values));
    }

    public static void b1(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }

    public static String P0(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    // CoroutineScope(context)
    public static v9.d_2 i(CoroutineContext context) {
        // Unlike kotlinx.coroutines' CoroutineScope(context), which adds a Job when the context
        // has none, the context is kept as given, so the scope may hold no Job to cancel.
        return new v9.d_2(context);
    }

    // launch with the defaults its mask leaves out (1 = context, 2 = start)
    public static Job n0(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        return BuildersKt.launch(scope, (mask & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context,
                (mask & 2) != 0 || start == null ? CoroutineStart.DEFAULT : start, block);
    }

    // whether a view's or context's Activity is still alive to load into
    public static boolean l0(Object target) {
        Context context = target instanceof View ? ((View) target).getContext() : (Context) target;
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || !(((Activity) context).isDestroyed() || ((Activity) context).isFinishing());
    }

    // The same helpers under the names the other spellings call them by.

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static a9.a_2 enumEntries(Enum[] values) {
        return N(values);
    }

    public static ArrayList arrayListOf(Object[] elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static List listOf(Object[] elements) {
        return ArraysKt.asList(elements);
    }

    public static String titlecase(char c, Locale locale) {
        return CharsKt.titlecase(c, locale);
    }

    public static a9.a_2 entriesOf(Enum[] values) {
        return N(values);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static List asList(Object[] elements) {
        return ArraysKt.asList(elements);
    }

    public static int lastIndex(List list) {
        return CollectionsKt.getLastIndex(list);
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        return n0(scope, context, start, block, mask);
    }
}
