/*
 * Composes one of two pieces of UI from a shared boolean state, chosen by kind. Kind 0 composes an
 * icon button with the footer content. Its click handler is a FlagSetter that sets the state to
 * false, and it is remembered in the composition until a different state object is passed. Any
 * other kind draws a check icon, but only while the state holds true. Both kinds skip their body
 * when the changed bits show no change and the composer allows skipping.
 */
package app.comments;

import androidx.compose.material3.d0_2;

import com.lanvalio.android.R;

import common.Slots;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;

import interop.Interop;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import support.ComposeFunctions;
import kotlin.jvm.internal.Lambda;

import ui.Modifier;

public final class CheckIconContent extends Lambda implements Function2 {
    /**
     * Chooses the branch in content; both constructors' callers pick it once and it never changes.
     */
    public final int kind;
    /**
     * Boolean state that kind 0 clears on click and that the other kind reads to decide whether
     * the check is shown.
     */
    public final MutableState state;

    public CheckIconContent(MutableState state, final int kind) {
        super(2);
        this.kind = kind;
        this.state = state;
    }

    public final void content(final Composer composer, final int n) {
        switch (this.kind) {
            case 0 -> {
                // The masked changed bits equal 2 when no argument changed, so together with a
                // skipping composer the whole body is skipped.
                if ((n & 0xB) == 0x2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    return;
                }
                ((ComposerImpl) composer).startReplaceableGroup(1157296644);
                final boolean changed = ((ComposerImpl) composer).changed(this.state);
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The click handler is remembered until the state object changes.
                Object value = composerImpl.rememberedValue();
                // A new handler is built only when this state object differs from the one last
                // recorded or no value was stored yet; otherwise the earlier handler is reused.
                if (changed || value == Slots.EMPTY) {
                    // FlagSetter kind 2 falls into its default branch, so a click sets this state
                    // to false.
                    FlagSetter onClick = new FlagSetter(this.state, 2);
                    ((ComposerImpl) composer).updateRememberedValue(onClick);
                    value = onClick;
                }
                ((ComposerImpl) composer).end(false);
                ComposeFunctions.iconButton((Function0)value, null, ComposableLambdas.lambdaFooter, composer, 510);
            }
            default -> {
                if ((n & 0xB) != 0x2 || !((ComposerImpl) composer).getSkipping()) {
                    // The state must hold a Boolean, since the cast unboxes it; a false value
                    // composes nothing.
                    if ((boolean)this.state.getValue()) {
                        d0_2.a(Interop.painterResource(R.drawable.check, composer), "play", androidx.compose.foundation.layout.d_2.j(Modifier.Companion, androidx.compose.material3.a_2.b), 0L, composer, 56, 8);
                    }
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
            }
        }
    }

    @Override
    public final Object invoke(final Object p, final Object q) {
        // Both branches do the same work and return Unit.
        switch (this.kind) {
            case 0 -> {
                this.content((Composer) p, (int) q);
                return Unit.INSTANCE;
            }
            default -> {
                this.content((Composer) p, (int) q);
                return Unit.INSTANCE;
            }
        }
    }
}
