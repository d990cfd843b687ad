package puzzle.ui;

import kotlin.jvm.functions.Function3;

/**
 * Holds two shared composable lambda instances, each with its own fixed key, created once when the
 * class loads.
 */
public abstract class PuzzleComposables {
    // The Kotlin compiler already makes BackButtonOverlay.content a ComposableLambdaImpl with its own key.
    public static final Function3 PIECE_CONTENT_LAMBDA = BackButtonOverlay.content;
    // PieceContentDarkLambda is in no file, and nothing reads this field:
    // public static final ComposableLambdaImpl PIECE_CONTENT_LAMBDA_DARK = new ComposableLambdaImpl(-530532030, PieceContentDarkLambda.INSTANCE, false);
}
