package app.scoreboard;

import composeutil.ComposeUtils;
import composition.ComposableContent;
import animation.offset.ScoreLambdas;

public abstract class ScoreboardDefaults {
    /**
     * Composable built from ScoreLambdas.PreviewLambda with a fixed key.
     */
    public static final ComposableContent defaultScoreboard = ComposeUtils.composableLambda(747435535, ScoreLambdas.PreviewLambda, false);
}
