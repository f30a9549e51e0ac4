/*
 * Runs as a one-shot coroutine body that either dismisses a focus controller or hides the soft
 * keyboard. create copies the four captured values into a fresh instance tied to the given
 * continuation. invoke builds that instance and runs invokeSuspend at once. The body never
 * suspends, so it finishes in that single step and returns Unit.
 */
package app.comments;

import androidx.compose.ui.platform.o2_2;
import androidx.compose.ui.platform.q1_2;

import androidx.compose.runtime.MutableState;

import z8.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import focus.FocusController;

import fonts.FontFamily;

import interop.Interop;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import textinput.TextInputCommand;
import textinput.TextInputService;

/** Dismisses the focus controller while editing and focused; otherwise hides the soft keyboard. */
public final class KeyboardHideCoroutine extends SuspendLambda implements Function2
{
    public final FocusController controller;
    public final o2_2 hostView;
    /**
     * Read together with focused; both must be true to take the dismiss path.
     */
    public final MutableState editing;
    public final MutableState focused;
    
    public KeyboardHideCoroutine(final FocusController controller, final o2_2 hostView, final MutableState editing, final MutableState focused, final Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
        this.hostView = hostView;
        this.editing = editing;
        this.focused = focused;
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // Each launch gets its own instance, so the continuation is not shared between runs.
        return new KeyboardHideCoroutine(this.controller, this.hostView, this.editing, this.focused, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument is cast to CoroutineScope but not kept; only the continuation is
        // used.
        return ((KeyboardHideCoroutine)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object context) {
        final Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Interop.throwOnFailure(context);
        final FontFamily font = CommentViewsKt.metropolisFont;
        // Example: editing true and focused false falls to the keyboard branch.
        if ((boolean)this.editing.getValue() && (boolean)this.focused.getValue()) {
            this.controller.dismiss();
        } else {
            final o2_2 hostView = this.hostView;
            // With no host view, neither dismissal nor hiding happens.
            if (hostView != null) {
                // The text input service is reached through the host view's nested fields.
                final TextInputService inputService = (TextInputService)((q1_2)hostView).a.a;
                inputService.sendCommand(TextInputCommand.HideKeyboard);
            }
        }
        return Unit.INSTANCE;
    }
}
