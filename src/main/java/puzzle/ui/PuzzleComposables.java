package puzzle.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Holds two shared composable lambda instances, each with its own fixed key, created once when the
 * class loads.
 */
public abstract class PuzzleComposables {
    public static final ComposableLambdaImpl PIECE_CONTENT_LAMBDA = new ComposableLambdaImpl(1973914527, BackButtonOverlay.INSTANCE, false);
    public static final ComposableLambdaImpl PIECE_CONTENT_LAMBDA_DARK = new ComposableLambdaImpl(-530532030, PieceContentDarkLambda.INSTANCE, false);
}
