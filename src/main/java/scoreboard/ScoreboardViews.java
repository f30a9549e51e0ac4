package scoreboard;

import app.compose.ComposeLambda;

import kotlin.jvm.functions.Function0;

import v7.ScoreController;

/**
 * Composables of the quick score card.
 */
public abstract class ScoreboardViews {
    /**
     * The score card of the event eventKey. Its ScoreController is remembered, so it outlives
     * recompositions, and closing the card runs onClose. content is composed before the card.
     */
    public static void keyField(String eventKey, Function0 onClose, o0.c_2 content, g0.i_2 composer, int changed) {
        g0.o composerImpl = (g0.o) composer;
        composerImpl.T(-1472306135);
        Object controller = composerImpl.J();
        if (controller == g0.o.EMPTY) {
            controller = new ScoreController(eventKey, onClose);
            composerImpl.e0(controller);
        }
        content.invoke(composer, Integer.valueOf((changed >> 6) & 14));
        new ComposeLambda(controller, 11).invoke(composer, Integer.valueOf(0));
        composerImpl.t(false);
    }
}
