/*
 * Sixteen singletons of one Function2 class, told apart only by index. Indices 0 to 5 are
 * composable bodies that draw the delete, undo and close-on-change labels and icons or call
 * e3.v_2.g. Index 6 orders ThumbnailEntry values, and indices 7 to 15 are two-argument accumulator
 * functions, several of them typed on coroutine context elements. Every call goes through one
 * switch on index, so the number each constructor receives must match the case that holds the
 * intended behaviour.
 */
package animation.offset;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;

import app.media2.ThumbnailEntry;

import com.lanvalio.android.R;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import v9.w_2;

public final class ScoreLambdas extends kotlin.jvm.internal.Lambda implements Function2 {
    public static final ScoreLambdas DeleteLabel;
    public static final ScoreLambdas DeleteIcon;
    public static final ScoreLambdas UndoLabel;
    public static final ScoreLambdas UndoIcon;
    public static final ScoreLambdas CloseOnChangeLabel;
    public static final ScoreLambdas PreviewLambda;
    public static final ScoreLambdas ScoreComparator;
    public static final ScoreLambdas ElementsJoiner;
    public static final ScoreLambdas ContextMerger;
    public static final ScoreLambdas ThreadContextMerger;
    public static final ScoreLambdas BooleanFold;
    public static final ScoreLambdas EqualityFold;
    public static final ScoreLambdas CountFold;
    public static final ScoreLambdas IdentityFold;
    public static final ScoreLambdas NullFold;
    public static final ScoreLambdas ReturnFold;
    /**
     * Selects the branch of invoke; it is set once in the constructor and never changed.
     */
    public final int index;

    static {
        // The order here fixes which behaviour each name gets; ReturnFold's 15, and any number
        // without its own case, reaches the default branch.
        ScoreLambdas scoreLambdas = new ScoreLambdas(0);
        DeleteLabel = scoreLambdas;
        ScoreLambdas scoreLambdas2 = new ScoreLambdas(1);
        DeleteIcon = scoreLambdas2;
        ScoreLambdas scoreLambdas3 = new ScoreLambdas(2);
        UndoLabel = scoreLambdas3;
        ScoreLambdas scoreLambdas4 = new ScoreLambdas(3);
        UndoIcon = scoreLambdas4;
        ScoreLambdas scoreLambdas5 = new ScoreLambdas(4);
        CloseOnChangeLabel = scoreLambdas5;
        ScoreLambdas scoreLambdas6 = new ScoreLambdas(5);
        PreviewLambda = scoreLambdas6;
        ScoreLambdas scoreLambdas7 = new ScoreLambdas(6);
        ScoreComparator = scoreLambdas7;
        ScoreLambdas scoreLambdas8 = new ScoreLambdas(7);
        ElementsJoiner = scoreLambdas8;
        ScoreLambdas scoreLambdas9 = new ScoreLambdas(8);
        ContextMerger = scoreLambdas9;
        ScoreLambdas scoreLambdas10 = new ScoreLambdas(9);
        ThreadContextMerger = scoreLambdas10;
        ScoreLambdas scoreLambdas11 = new ScoreLambdas(10);
        BooleanFold = scoreLambdas11;
        ScoreLambdas scoreLambdas12 = new ScoreLambdas(11);
        EqualityFold = scoreLambdas12;
        ScoreLambdas scoreLambdas13 = new ScoreLambdas(12);
        CountFold = scoreLambdas13;
        ScoreLambdas scoreLambdas14 = new ScoreLambdas(13);
        IdentityFold = scoreLambdas14;
        ScoreLambdas scoreLambdas15 = new ScoreLambdas(14);
        NullFold = scoreLambdas15;
        ScoreLambdas scoreLambdas16 = new ScoreLambdas(15);
        ReturnFold = scoreLambdas16;
    }

    public ScoreLambdas(int i) {
        super(2);
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                g0.i_2 composer = (g0.i_2) obj;
                // Branches 0 to 5 share this guard: when the change flags masked with 11 equal 2
                // and the composer's B() returns true, they call O() and draw nothing.
                if ((((Number) obj2).intValue() & 11) == 2) {
                    g0.o composerImpl = (g0.o) composer;
                    if (composerImpl.B()) {
                        composerImpl.O();
                        return Unit.INSTANCE;
                    }
                }
                // The label comes from R.string.delete through h9.v_2.p1 with the composer, so it
                // is looked up during composition rather than from a stored Context.
                TextKt.Text(h9.v_2.p1(R.string.delete, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return Unit.INSTANCE;
            case 1:
                g0.i_2 composer2 = (g0.i_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    g0.o composerImpl2 = (g0.o) composer2;
                    if (composerImpl2.B()) {
                        composerImpl2.O();
                        return Unit.INSTANCE;
                    }
                }
                // The delete and undo icons receive identical size modifiers built from s0.j_2.b
                // and material3.a_2.b, so they render at the same size.
                IconKt.Icon(e3.v_2.i0(R.drawable.delete, composer2), "delete", androidx.compose.foundation.layout.d_2.j(s0.j_2.b, androidx.compose.material3.a_2.b), 0L, composer2, 56, 8);
                return Unit.INSTANCE;
            case 2:
                g0.i_2 composer3 = (g0.i_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    g0.o composerImpl3 = (g0.o) composer3;
                    if (composerImpl3.B()) {
                        composerImpl3.O();
                        return Unit.INSTANCE;
                    }
                }
                TextKt.Text(h9.v_2.p1(R.string.undo, composer3), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070);
                return Unit.INSTANCE;
            case 3:
                g0.i_2 composer4 = (g0.i_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    g0.o composerImpl4 = (g0.o) composer4;
                    if (composerImpl4.B()) {
                        composerImpl4.O();
                        return Unit.INSTANCE;
                    }
                }
                IconKt.Icon(e3.v_2.i0(R.drawable.undo, composer4), "play", androidx.compose.foundation.layout.d_2.j(s0.j_2.b, androidx.compose.material3.a_2.b), 0L, composer4, 56, 8);
                return Unit.INSTANCE;
            case 4:
                g0.i_2 composer5 = (g0.i_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    g0.o composerImpl5 = (g0.o) composer5;
                    if (composerImpl5.B()) {
                        composerImpl5.O();
                        return Unit.INSTANCE;
                    }
                }
                TextKt.Text(h9.v_2.p1(R.string.close_on_change, composer5), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131070);
                return Unit.INSTANCE;
            case 5:
                g0.i_2 composer6 = (g0.i_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    g0.o composerImpl6 = (g0.o) composer6;
                    if (composerImpl6.B()) {
                        composerImpl6.O();
                        return Unit.INSTANCE;
                    }
                }
                // Branch 5 draws nothing of its own; once past the guard it only passes the
                // composer and 0 to e3.v_2.g.
                e3.v_2.g(composer6, 0);
                return Unit.INSTANCE;
            case 6:
                // Example: left at 100 and right at 200 give Long.compare(200, 100) = 1, so left
                // sorts after right.
                ThumbnailEntry thumbnailEntry = (ThumbnailEntry) obj;
                ThumbnailEntry thumbnailEntry2 = (ThumbnailEntry) obj2;
                u8.l_2.y(thumbnailEntry, "left");
                u8.l_2.y(thumbnailEntry2, "right");
                // Sorts entries by timestampMs, newest first, comparing the full long values.
                return Integer.valueOf(Long.compare(thumbnailEntry2.timestampMs, thumbnailEntry.timestampMs));
            case 7:
                String str = (String) obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                u8.l_2.y(str, "acc");
                u8.l_2.y(element, "element");
                // Joins elements with ", " and no leading separator: an empty acc yields only the
                // element's toString, so folding A and then B gives "A" and then "A, B".
                return str.length() == 0 ? element.toString() : str + ", " + element;
            case 8:
                CoroutineContext coroutineContext = (CoroutineContext) obj;
                CoroutineContext.Element element2 = (CoroutineContext.Element) obj2;
                u8.l_2.y(coroutineContext, "acc");
                u8.l_2.y(element2, "element");
                // Removing the new element's key first means an element in acc with the same key
                // is replaced, not duplicated; the emptiness test compares by reference with the
                // x8.h_2.a singleton.
                CoroutineContext minusKey = coroutineContext.minusKey(element2.getKey());
                x8.h_2 emptyCoroutineContext = x8.h_2.a;
                if (minusKey == emptyCoroutineContext) {
                    return element2;
                }

                // Keep the interceptor element outermost in the combined context
                ma.k_2 element3 = ma.k_2.A;
                kotlin.coroutines.ContinuationInterceptor element4 = (kotlin.coroutines.ContinuationInterceptor) minusKey.get(element3);
                if (element4 == null) {
                    return new x8.d_2(element2, minusKey);
                }
                CoroutineContext coroutineContextMinusKey2 = minusKey.minusKey(element3);
                if (coroutineContextMinusKey2 == emptyCoroutineContext) {
                    return new x8.d_2(element4, element2);
                }
                return new x8.d_2(element4, new x8.d_2(element2, coroutineContextMinusKey2));
            case 9:
                // Delegates straight to CoroutineContext.plus on the accumulator.
                return ((CoroutineContext) obj).plus((CoroutineContext.Element) obj2);
            case 10:
                // Returns the accumulator's boolean and ignores the element; a null or non-Boolean
                // accumulator fails here.
                return Boolean.valueOf(((Boolean) obj).booleanValue());
            case 11:
                // The result is whatever u8.l_2.m reports for the two arguments, boxed as a
                // Boolean.
                return Boolean.valueOf(u8.l_2.m(obj, obj2));
            case 12:
                // Counts calls: the element is ignored and the accumulator grows by one, so
                // folding three elements from 0 yields 3.
                return Integer.valueOf(((Number) obj).intValue() + 1);
            case 13:
                // Returns the accumulator as it is, ignoring the element.
                return obj;
            case 14:
                // Passes the accumulator to a0.z_2.A and always returns null; the cast of obj2
                // still throws ClassCastException when obj2 is non-null but not an Element.
                a0.z_2.A(obj);
                CoroutineContext.Element element6 = (CoroutineContext.Element) obj2;
                return null;
            default:
                // Reached by index 15 and by any number without its own case; both arguments are
                // cast, so a wrong type throws, and otherwise the w_2 accumulator comes back
                // unchanged.
                w_2 foldState = (w_2) obj;
                CoroutineContext.Element element7 = (CoroutineContext.Element) obj2;
                return foldState;
        }
    }
}
