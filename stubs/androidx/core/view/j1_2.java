// Stand-in for core-ktx's View.allViews sequence block under its minified name: yields the view, then all its descendants.
package androidx.core.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequenceScope;

public final class j1_2 extends z8.g_2 implements Function2 {
    public final View view;
    private Object scope;
    private int label;

    public j1_2(View view, Continuation continuation) {
        super(2, continuation);
        this.view = view;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        j1_2 block = new j1_2(view, continuation);
        block.scope = value;
        return block;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((j1_2) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            List<View> views = new ArrayList<>();
            collect(view, views);
            Object suspended = ((SequenceScope) scope).yieldAll(views.iterator(), this);
            if (suspended == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }

    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), views);
            }
        }
    }
}
