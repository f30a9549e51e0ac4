/*
 * Fills in semantics for a scrollable container backed by a ScrollState. It marks the node as a
 * container and publishes a scroll axis range built from two ScrollStateValue readers of the same
 * state. When resetOnRelease is set, it also adds a scrollBy accessibility action that scrolls on
 * the stored scope through DragDeltaHandler.
 */
package app.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;

public final class SwipeDismissHandler extends Lambda implements Function1 {
    public final boolean startEnabled;
    public final boolean endEnabled;
    public final boolean resetOnRelease;
    public final ScrollState swipeState;
    public final Object scope;
    public SwipeDismissHandler(boolean start, boolean end, boolean reset, ScrollState state, CoroutineScope scope) { super(1); this.startEnabled = start; this.endEnabled = end; this.resetOnRelease = reset; this.swipeState = state; this.scope = scope; }
    @Override
    public final Object invoke(Object obj) {
        semantic.SemanticsReceiver semantics = (semantic.SemanticsReceiver) obj;
        KProperty[] props = semantic.SemanticsProperties.properties;
        semantic.SemanticsKey property = semantic.SemanticsKeys.container;
        semantic.SemanticsKey listProperty = property;
        KProperty[] allProps = semantic.SemanticsProperties.properties;
        KProperty first = allProps[6];
        // The container flag is set before any range, so every call marks the node, even with both
        // flags false.
        listProperty.setValue(semantics, Boolean.TRUE);
        ScrollState swipeState = this.swipeState;
        // The two readers differ only in their kind argument, and startEnabled becomes the range's
        // third argument.
        semantic.ScrollAxisRange handler = new semantic.ScrollAxisRange(new ScrollStateValue(swipeState, 0), new ScrollStateValue(swipeState, 1), this.startEnabled);
        boolean end = this.endEnabled;
        // endEnabled picks the axis: true publishes a vertical range and false a horizontal one.
        // The same flag is later passed to DragDeltaHandler as its reverse flag.
        if (end) {
            semantic.SemanticsKey propEnd = semantic.SemanticsKeys.verticalScrollRange;
            KProperty endProp = allProps[9];
            propEnd.setValue(semantics, handler);
        } else {
            semantic.SemanticsKey propStart = semantic.SemanticsKeys.horizontalScrollRange;
            KProperty startProp = allProps[8];
            propStart.setValue(semantics, handler);
        }
        if (this.resetOnRelease) {
            // The action has a null label and uses kind 0 of DragDeltaHandler, so it forwards both
            // deltas to ScrollByBlock on the stored coroutine scope.
            DragDeltaHandler target = new DragDeltaHandler((CoroutineScope) this.scope, end, this.swipeState);
            semantic.SemanticsKey action = semantic.SemanticsActions.scrollBy;
            semantic.AccessibilityAction accessibility = new semantic.AccessibilityAction(null, target);
            ((semantic.SemanticsConfiguration) semantics).set(action, accessibility);
        }
        return Unit.INSTANCE;
    }
}
