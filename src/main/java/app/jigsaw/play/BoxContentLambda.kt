package app.jigsaw.play

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.puzzle.pieces.PieceListView

/**
 * Content of a LimitReBox that shows a list of pieces.
 */
class BoxContentLambda(
    val pieces: SnapshotStateList<PuzzlePiece>,
    val columns: Int,
) {
    /**
     * The same PieceListView is drawn for every columns value; callers pass 1 for the top list and
     * 0 for the bottom.
     */
    @Composable
    operator fun invoke(scope: BoxScope) {
        PieceListView(pieces)
    }
}
