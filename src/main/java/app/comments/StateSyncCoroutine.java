/*
 * Copies the plain text out of a text field state into a second state in a one-shot coroutine
 * body. create copies both states into a fresh instance for the given continuation, and invoke
 * runs it at once. The body never suspends and returns Unit after one write.
 */
package app.comments;

import androidx.compose.runtime.MutableState;

import z8.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import fonts.FontFamily;

import interop.Interop;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import textinput.TextFieldValue;

/** Copies the text of the input field value into the output state. */
public final class StateSyncCoroutine extends SuspendLambda implements Function2
{
    /**
     * Must hold a TextFieldValue, as the cast requires.
     */
    public final MutableState inputState;
    /**
     * Receives a String, not the field value.
     */
    public final MutableState outputState;
    
    public StateSyncCoroutine(final MutableState inputState, final MutableState outputState, final Continuation continuation) {
        super(2, continuation);
        this.inputState = inputState;
        this.outputState = outputState;
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // A fresh instance per launch keeps continuations apart.
        return new StateSyncCoroutine(this.inputState, this.outputState, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((StateSyncCoroutine)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object context) {
        final Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Interop.throwOnFailure(context);
        final FontFamily font = CommentViewsKt.metropolisFont;
        // Only the plain text string is taken; the rest of the field value is not copied.
        final String text = ((TextFieldValue)this.inputState.getValue()).annotatedString.text;
        this.outputState.setValue(text);
        return Unit.INSTANCE;
    }
}
