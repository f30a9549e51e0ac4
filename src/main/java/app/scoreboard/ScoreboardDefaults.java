/*
 * Holds one composable lambda, built once at class load from ScoreLambdas.PreviewLambda.
 */
package app.scoreboard;

import h9.ComposeUtils;
import animation.offset.ScoreLambdas;

public abstract class ScoreboardDefaults {
    public static final o0.c_2 defaultScoreboard = ComposeUtils.composableLambda(747435535, ScoreLambdas.PreviewLambda, false);
}
