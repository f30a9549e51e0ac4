/*
 * Composes the comment sheet from the top down: c draws a close button, then CommentsList, then
 * CommentInputBar, which wraps CommentInput. All of them read one EventCommentsViewModel.
 * loadingFlag chooses between the spinner and the list, titleText seeds the input, reportingFlag
 * steers the done key and selectedIsPublic shows the public mark. The list is built by running
 * ListBuilder into a LazyListScopeImpl and then composing every collected item in turn. The
 * private remember helper keeps the input's text and its focus across recompositions.
 */
package app.comments;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.o2_2;

import common.Slots;

import com.lanvalio.android.R;

import focus.FocusController;
import fonts.FontFamily;
import kotlin.jvm.functions.Function4;
import interop.Interop;
import intervals.Interval;
import lazylist.LazyItemScope;
import lazylist.LazyListInterval;
import lazylist.LazyListScopeImpl;
import g0.i1_2;
import support.ComposeFunctions;
import textinput.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The comment views of a clip (Compose): the list of comments, one comment row, the input of the
 * user's own comment and the sheet holding them.
 */
public final class CommentViewsKt {
    /**
     * The font family of the comment texts. The app's resources hold no Metropolis font, so the
     * family names no font resource and the texts keep the default family.
     */
    public static final FontFamily metropolisFont = new FontFamily();

    private CommentViewsKt() {
    }

    /** The spinner shown while the comments load. */
    public static void LoadingIndicator(Composer composer, int changed) {
        ProgressIndicatorKt.CircularProgressIndicator(null, composer, changed);
    }

    /**
     * The spinner while the comments query runs; then the comments as a lazy column, whose rows
     * ListBuilder kind 1 adds (ListItemContent composes each with CommentItem).
     */
    public static void CommentsList(EventCommentsViewModel viewModel, Composer composer, int changed) {
        // While loadingFlag is true the list builder never runs, so no row is composed until the
        // query has finished.
        if (((Boolean) viewModel.loadingFlag.getValue()).booleanValue()) {
            LoadingIndicator(composer, 0);
            return;
        }
        LazyListScopeImpl scope = new LazyListScopeImpl();
        // ListBuilder fills the scope's intervals; nothing is drawn until the loop below walks
        // them.
        new ListBuilder(1, viewModel).invoke(scope);
        // An anonymous scope with no members of its own serves as the receiver that each item
        // block takes.
        LazyItemScope itemScope = new LazyItemScope() {
        };
        // Every interval and every item in it is composed on each pass, in order. The index is
        // local to its interval: intervals of sizes 3 and 2 get indices 0, 1, 2, 0, 1.
        for (Interval interval : scope.intervals.vector) {
            o0.c_2 itemContent = (o0.c_2) ((LazyListInterval) interval.value).itemContent;
            for (int index = 0; index < interval.size; index++) {
                ((g0.o) composer).T(itemContent.key);
                ((Function4) itemContent.block).invoke(itemScope, index, composer, 0);
                ((g0.o) composer).t(false);
            }
        }
    }

    /**
     * One comment: its author's name over its text. The selected comment (the user's own, which
     * selectComment flags) is shown in the input instead, so its row stays empty.
     */
    public static void CommentItem(Comment comment, int index, EventCommentsViewModel viewModel, Composer composer, int changed) {
        // A flagged comment composes nothing at all, not even an empty text.
        if (comment.flagged) {
            return;
        }
        // A null name or text is drawn as an empty string through the text helper.
        text(comment.userName, composer);
        text(comment.text, composer);
    }

    /**
     * The field the user's own comment is typed into, from titleText, and the send button, which
     * posts the comment (CommentActionFunction kind 2). Each new value of the field is copied into
     * titleText by an effect keyed on it (StateSyncCoroutine); the keyboard's done clears the
     * field's focus while the comment is edited (reportingFlag), else hides the keyboard
     * (KeyboardHideCoroutine).
     */
    public static void CommentInput(EventCommentsViewModel viewModel, Composer composer, int changed) {
        g0.o composerImpl = (g0.o) composer;
        // The field's first value comes from titleText, with the selection at 0. Because the state
        // is remembered, later changes to titleText do not reset what the field shows.
        MutableState value = remember(composer, new TextFieldValue((String) viewModel.titleText.getValue(), 0L));
        // The focus state is kept so that the done-key coroutine can read it.
        MutableState focused = remember(composer, Boolean.FALSE);
        FocusController focusManager = (FocusController) composerImpl.l(CompositionLocalsKt.LocalFocusManager);
        o2_2 keyboard = (o2_2) composerImpl.l(CompositionLocalsKt.LocalSoftwareKeyboardController);
        TextFieldKt.TextField((TextFieldValue) value.getValue(), (Function1) typed -> {
            // The local state is set first so the field shows the keystroke at once. The copy into
            // titleText then happens in the keyed effect.
            value.setValue(typed);
            e3.v_2.c(typed, new StateSyncCoroutine(value, viewModel.titleText, null), composer);
            return Unit.INSTANCE;
        }, (Function1) isFocused -> {
            focused.setValue(isFocused);
            return Unit.INSTANCE;
        }, () -> {
            // The done key starts the coroutine keyed on Unit, and it receives both the focus
            // manager and the keyboard controller so it can choose either action.
            e3.v_2.c(Unit.INSTANCE, new KeyboardHideCoroutine(focusManager, keyboard, viewModel.reportingFlag, focused, null), composer);
            return Unit.INSTANCE;
        }, composer, 0);
        ComposeFunctions.iconButton(new CommentActionFunction(2, viewModel), null, (Function2) (iconComposer, flags) -> {
            IconKt.Icon(Interop.painterResource(R.drawable.icon_check_outline, iconComposer), "post", null, 0L, iconComposer, 0, 0);
            return Unit.INSTANCE;
        }, composer, 0);
    }

    /** The input with its public check (drawn while the comment is public). */
    public static void CommentInputBar(EventCommentsViewModel viewModel, Composer composer, int changed) {
        CommentInput(viewModel, composer, changed);
        // The mark is drawn after the input and only while selectedIsPublic holds true.
        if (((Boolean) viewModel.selectedIsPublic.getValue()).booleanValue()) {
            IconKt.Icon(Interop.painterResource(R.drawable.check, composer), "public", null, 0L, composer, 0, 0);
        }
    }

    /**
     * The comments sheet: a close button (onDismiss), the list and the input bar. Its caller holds
     * the composer under the minified type; the stand-in ComposeView's composer is a Composer.
     */
    public static void c(EventCommentsViewModel viewModel, Function0 onDismiss, g0.i_2 sheetComposer, int changed) {
        Composer composer = (Composer) sheetComposer;
        ComposeFunctions.iconButton(onDismiss, null, (Function2) (iconComposer, flags) -> {
            IconKt.Icon(Interop.painterResource(R.drawable.tag_close, iconComposer), "close", null, 0L, iconComposer, 0, 0);
            return Unit.INSTANCE;
        }, composer, 0);
        // Drawing order is close button, then list, then input bar; all three share the one
        // composer and the same changed flags.
        CommentsList(viewModel, composer, changed);
        CommentInputBar(viewModel, composer, changed);
    }

    /**
     * Returns the value in the composer's next remembered slot and creates and stores a new i1_2
     * only when that slot is empty. Each call reads the next slot, so the calls must keep the same
     * order in every composition.
     */
    private static MutableState remember(Composer composer, Object initial) {
        Object state = composer.rememberedValue();
        if (state == Slots.EMPTY) {
            state = new i1_2(initial);
            composer.updateRememberedValue(state);
        }
        return (MutableState) state;
    }

    private static void text(String value, Composer composer) {
        // Uses metropolisFont, soft wrap and no line limit (Integer.MAX_VALUE lines, minimum 1),
        // so long comments wrap in full.
        TextKt.Text(value != null ? value : "", null, 0L, 0L, null, null, metropolisFont, 0L, null, null, 0L, 0, true,
                Integer.MAX_VALUE, 1, null, null, composer, 0, 0, 0);
    }
}
