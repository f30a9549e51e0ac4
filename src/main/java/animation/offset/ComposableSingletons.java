/*
 * Builds six static values once, when the class initialises, each by passing a fixed integer key,
 * a Function2 body and false to h9.v_2.c0. Five of the bodies are ScoreLambdas singletons for the
 * delete and undo labels and icons and the close-on-change label, and the sixth comes from
 * ScoreStatusLambdas.
 */
package animation.offset;

import app.ui.ScoreStatusLambdas;

public abstract class ComposableSingletons {
    public static final o0.c_2 DeleteLabelLambda;
    public static final o0.c_2 DeleteIconLambda;
    public static final o0.c_2 UndoLabelLambda;
    public static final o0.c_2 UndoIconLambda;
    public static final o0.c_2 CloseOnChangeLambda;
    public static final o0.c_2 ScoreLambda;

    static {
        ScoreLambdas scoreLambdas = ScoreLambdas.DeleteLabel;
        DeleteLabelLambda = h9.v_2.c0(415393240, scoreLambdas, false);
        DeleteIconLambda = h9.v_2.c0(-858805989, ScoreLambdas.DeleteIcon, false);
        UndoLabelLambda = h9.v_2.c0(-1071854385, ScoreLambdas.UndoLabel, false);
        UndoIconLambda = h9.v_2.c0(-1511634094, ScoreLambdas.UndoIcon, false);
        CloseOnChangeLambda = h9.v_2.c0(-2097976984, ScoreLambdas.CloseOnChangeLabel, false);
        ScoreLambda = h9.v_2.c0(-922109355, ScoreStatusLambdas.LAMBDA, false);
    }
}
