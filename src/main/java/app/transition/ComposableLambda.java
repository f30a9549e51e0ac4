/*
 * Bundles several three-argument Compose callbacks in one class, where the int kind picks the body
 * that i runs against the stored receiver and payload. Kind 0 measures a child and may report a
 * zero width. Kind 4 resolves a typeface and attaches it as a text span, and kinds 1 to 3 build a
 * modifier through createModifier, which branches on kind again. Any other kind runs the node
 * setup in i and then calls CommentViewsKt.c. The modifier bodies share one caching pattern: a
 * slot is read with J, and a new value is built and passed to e0 only when the slot holds the
 * w0_2.k marker or a g check reports a change.
 */
package app.transition;

import app.callback.v1_2;
import app.callback.w0_2;

import android.graphics.Typeface;
import android.text.Spannable;

import androidx.compose.material3.y1_2;
import androidx.compose.ui.input.pointer.SuspendPointerInputElement;

import app.comments.CommentViewsKt;
import app.comments.EventCommentsViewModel;
import app.comments.FlagSetter;

import d0.b1_2;

import g0.a1_2;
import g0.l3_2;
import g0.m2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import l1.m0_2;
import l1.v0_2;

import q.s1_2;

import app.ui.k1_2;
import app.ui.l1_2;
import app.ui.n1_2;
import app.ui.t0_2;
import app.ui.w1_2;

public final class ComposableLambda extends kotlin.jvm.internal.Lambda implements g9.c_2 {
   public final int kind;
   /**
    * receiver and payload are cast to a different type in each branch, so objects that do not
    * match the kind fail with ClassCastException only when the callback runs.
    */
   public final Object receiver;
   public final Object payload;

   public ComposableLambda(int kind, Object receiver, Object payload) {
      super(3);
      this.kind = kind;
      this.receiver = receiver;
      this.payload = payload;
   }

   /**
    * Reached from i for kinds 1 to 3. Kinds 1 and 2 have their own branches, and every other value
    * takes the default branch, including the 3 set by the two-argument constructor.
    */
   public final s0.n_2 createModifier(s0.n_2 modifier, g0.i_2 composer) {
      b1_2 empty = w0_2.k;
      int kind = this.kind;
      Object payload = this.payload;
      Object receiver = this.receiver;
      switch (kind) {
         case 1: {
            g0.o composerImpl = (g0.o)composer;
            composerImpl.T(-353972293);
            k1_2 indication = (k1_2)receiver;
            // A null receiver falls back to w1_2.a before a is called.
            if (indication == null) {
               indication = w1_2.a;
            }

            l1_2 instance = indication.a((t.l_2)payload, composerImpl);
            composerImpl.T(1157296644);
            // The earlier n1_2 is reused unless g reports a different instance, which keeps one
            // wrapper object across passes for the same instance.
            boolean changed = composerImpl.g(instance);
            Object remembered = composerImpl.J();
            if (changed || remembered == empty) {
               remembered = new n1_2(instance);
               composerImpl.e0(remembered);
            }

            composerImpl.t(false);
            n1_2 indicationModifier = (n1_2)remembered;
            composerImpl.t(false);
            return indicationModifier;
         }
         case 2: {
            g0.o composerImpl = (g0.o)composer;
            composerImpl.T(-102778667);
            composerImpl.T(773894976);
            composerImpl.T(-492369756);
            // The scope holder has no key, so it is built from e3.v_2.H once, and the same
            // CoroutineScope is handed to later pointer handlers.
            Object scopeHolder = composerImpl.J();
            if (scopeHolder == empty) {
               v9.d_2 context = e3.v_2.H(composerImpl);
               g0.a0_2 created = new g0.a0_2(context);
               composerImpl.e0(created);
               scopeHolder = created;
            }

            composerImpl.t(false);
            CoroutineScope scope = ((g0.a0_2)scopeHolder).a;
            composerImpl.t(false);
            composerImpl.T(-492369756);
            Object stateHolder = composerImpl.J();
            if (stateHolder == empty) {
               stateHolder = ha.t_2.g0(null);
               composerImpl.e0(stateHolder);
            }

            composerImpl.t(false);
            a1_2 interactionState = (a1_2)stateHolder;
            a1_2 latestCallback = ha.t_2.n0((Function1)receiver, composerImpl);
            t.m_2 interactionSource = (t.m_2)payload;
            composerImpl.T(1352907789);
            // Using | rather than || makes both g calls run on every pass. The effect object is
            // rebuilt when either the state or the source differs.
            boolean changed = composerImpl.g(interactionState) | composerImpl.g(interactionSource);
            Object effectHolder = composerImpl.J();
            if (changed || effectHolder == empty) {
               effectHolder = new r.s_2(10, interactionState, interactionSource);
               composerImpl.e0(effectHolder);
            }

            Function1 disposableEffect = (Function1)effectHolder;
            composerImpl.t(false);
            e3.v_2.a(interactionSource, disposableEffect, composerImpl);
            v1_2 pointerHandler = new v1_2(scope, interactionState, interactionSource, latestCallback, null);
            SuspendPointerInputElement element = new SuspendPointerInputElement(interactionSource, null, pointerHandler, 6);
            composerImpl.t(false);
            return element;
         }
         default: {
            g0.o composerImpl = (g0.o)composer;
            composerImpl.T(759876635);
            Function0 sourceProvider = (Function0)payload;
            q.p_2 unusedVector = c0.k0_2.a;
            composerImpl.T(-1589795249);
            composerImpl.T(-492369756);
            Object targetHolder = composerImpl.J();
            // ha.t_2.F is applied only when the slot holds the marker, so the provider from the
            // first pass is the one bound into targetValue; later providers are not read here.
            if (targetHolder == empty) {
               targetHolder = ha.t_2.F(sourceProvider);
               composerImpl.e0(targetHolder);
            }

            composerImpl.t(false);
            l3_2 targetValue = (l3_2)targetHolder;
            composerImpl.T(-492369756);
            Object animatableHolder = composerImpl.J();
            if (animatableHolder == empty) {
               // The animatable is seeded once from the target's current packed x0.c_2 value, with
               // converter c0.k0_2.b and threshold c0.k0_2.c. It has no key, so later target
               // values reach it only through the effect below.
               long initialPacked = ((x0.c_2)targetValue.getValue()).a;
               x0.c_2 initialOffset = new x0.c_2(initialPacked);
               q.w1_2 converter = c0.k0_2.b;
               long thresholdPacked = c0.k0_2.c;
               x0.c_2 threshold = new x0.c_2(thresholdPacked);
               animatableHolder = new q.d_2(initialOffset, converter, threshold, 8);
               composerImpl.e0(animatableHolder);
            }

            composerImpl.t(false);
            q.d_2 animatable = (q.d_2)animatableHolder;
            // The key is the constant Unit.INSTANCE, so a key change never restarts the c0.j0_2
            // effect that links target and animatable.
            e3.v_2.c(Unit.INSTANCE, new c0.j0_2(targetValue, animatable, null), composerImpl);
            q.n_2 animatedState = animatable.c;
            composerImpl.t(false);
            Function1 modifierFactory = (Function1)receiver;
            composerImpl.T(1680315261);
            boolean changed = composerImpl.g(animatedState);
            Object providerHolder = composerImpl.J();
            if (changed || providerHolder == empty) {
               providerHolder = new v.n_2(animatedState, 3);
               composerImpl.e0(providerHolder);
            }

            Function0 valueProvider = (Function0)providerHolder;
            composerImpl.t(false);
            s0.n_2 result = (s0.n_2)modifierFactory.invoke(valueProvider);
            composerImpl.t(false);
            return result;
         }
      }
   }

   /**
    * Dispatches on kind. Kind 0 measures; kinds 1 to 3 unbox and drop the int argument and
    * delegate to createModifier; kind 4 sets a typeface span; any other kind composes the comments
    * content. Branches that only act return Unit.
    */
   @Override
   public final Object i(Object first, Object second, Object third) {
      Unit unit = Unit.INSTANCE;
      int kind = this.kind;
      Object payload = this.payload;
      Object receiver = this.receiver;
      switch(kind) {
         case 0: {
            m0_2 measureScope = (m0_2)first;
            v0_2 placeable = ((l1.j0_2)second).B(((g2.a_2)third).a);
            long size;
            // Size is 0L only when y() is true and the receiver predicate returns false for
            // payload.d(); otherwise the placeable's a and b are packed. Example: with y() true
            // and a false predicate, width from the upper 32 bits is 0, yet the placeable was
            // already measured and is still given to e_2 for placement.
            if (measureScope.y() && !(Boolean)((Function1)receiver).invoke(((s1_2)payload).d())) {
               size = 0L;
            } else {
               size = h9.v_2.k(placeable.a, placeable.b);
            }

            int width = (int)(size >> 32);
            int height = g2.k_2.b(size);
            e_2 placement = new e_2(placeable, 1);
            return measureScope.K(width, height, v8.v_2.a, placement);
         }
         case 1: {
            s0.n_2 modifier = (s0.n_2)first;
            g0.i_2 composer = (g0.i_2)second;
            ((Number)third).intValue();
            return this.createModifier(modifier, composer);
         }
         case 2: {
            s0.n_2 modifier = (s0.n_2)first;
            g0.i_2 composer = (g0.i_2)second;
            ((Number)third).intValue();
            return this.createModifier(modifier, composer);
         }
         case 3: {
            s0.n_2 modifier = (s0.n_2)first;
            g0.i_2 composer = (g0.i_2)second;
            ((Number)third).intValue();
            return this.createModifier(modifier, composer);
         }
         case 4: {
            t1.a0_2 spanStyle = (t1.a0_2)first;
            int start = ((Number)second).intValue();
            int end = ((Number)third).intValue();
            Spannable spannable = (Spannable)receiver;
            g9.d_2 typefaceResolver = (g9.d_2)payload;
            y1.s_2 fontFamily = spanStyle.f;
            y1.e0_2 fontWeight = spanStyle.c;
            // Missing attributes are filled before lookup: weight with y1.e0_2.f, style with 0 and
            // synthesis with 1. Example: a span style with only a family set is resolved as
            // (family, y1.e0_2.f, style 0, synthesis 1).
            if (fontWeight == null) {
               fontWeight = y1.e0_2.f;
            }

            y1.a0_2 fontStyle = spanStyle.d;
            int styleValue;
            if (fontStyle != null) {
               styleValue = fontStyle.a;
            } else {
               styleValue = 0;
            }

            y1.a0_2 resolvedStyle = new y1.a0_2(styleValue);
            y1.b0_2 fontSynthesis = spanStyle.e;
            int synthesisValue = fontSynthesis != null ? fontSynthesis.a : 1;
            Typeface typeface = (Typeface)typefaceResolver.e(fontFamily, fontWeight, resolvedStyle, new y1.b0_2(synthesisValue));
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed exactly at start or end
            // is not absorbed into the span.
            spannable.setSpan(new w1.b_2(typeface, 1), start, end, 33);
            return unit;
         }
         default: {
            o visibilityScope = (o)first;
            g0.i_2 composer = (g0.i_2)second;
            ((Number)third).intValue();
            u8.l_2.y(visibilityScope, "$this$AnimatedVisibility");
            EventCommentsViewModel viewModel = (EventCommentsViewModel)receiver;
            a1_2 visibleState = (a1_2)payload;
            g0.o composerImpl = (g0.o)composer;
            composerImpl.T(733328855);
            s0.j_2 baseModifier = s0.j_2.b;
            l1.k0_2 measurePolicy = u.o.c(ma.k_2.g, false, composerImpl);
            composerImpl.T(-1323940314);
            int compositeKey = composerImpl.P;
            g0.n1_2 localMap = composerImpl.o();
            n1.g_2.e0.getClass();
            c1.c0_2 nodeFactory = n1.f_2.b;
            o0.c_2 content = androidx.compose.ui.layout.a_2.j(baseModifier);
            // The node is only set up when the composer's a is a g0.c_2. For anything else the
            // branch calls ha.t_2.V and ends by throwing, so CommentViewsKt.c is not reached.
            if (!(composerImpl.a instanceof g0.c_2)) {
               ha.t_2.V();
               throw null;
            } else {
               composerImpl.W();
               if (composerImpl.O) {
                  composerImpl.n(nodeFactory);
               } else {
                  composerImpl.h0();
               }

               q9.x_2.h0(composerImpl, measurePolicy, n1.f_2.f);
               q9.x_2.h0(composerImpl, localMap, n1.f_2.e);
               y1_2 setCompositeKey = n1.f_2.i;
               if (composerImpl.O || !u8.l_2.m(composerImpl.J(), compositeKey)) {
                  g0.j_2.H(compositeKey, composerImpl, compositeKey, setCompositeKey);
               }

               content.i(new m2_2(composerImpl), composerImpl, 0);
               composerImpl.T(2058660585);
               composerImpl.T(1157296644);
               // The FlagSetter is rebuilt only when g reports a different visibleState, so
               // CommentViewsKt.c keeps receiving the same callback while the state holder stays
               // the same.
               boolean changed = composerImpl.g(visibleState);
               Object onDismiss = composerImpl.J();
               if (changed || onDismiss == w0_2.k) {
                  onDismiss = new FlagSetter(visibleState, 0);
                  composerImpl.e0(onDismiss);
               }

               composerImpl.t(false);
               CommentViewsKt.c(viewModel, (Function0)onDismiss, composerImpl, 8);
               composerImpl.t(false);
               composerImpl.t(true);
               composerImpl.t(false);
               composerImpl.t(false);
               return unit;
            }
         }
      }
   }

   /**
    * Stores the provider as payload and the factory as receiver, the reverse of parameter order,
    * and fixes kind at 3, which createModifier sends to its default branch. There payload must be
    * a Function0 and receiver a Function1.
    */
   public ComposableLambda(t0_2 sourceProvider, Function1 modifierFactory) {
      super(3);
      this.kind = 3;
      this.payload = sourceProvider;
      this.receiver = modifierFactory;
   }
}
