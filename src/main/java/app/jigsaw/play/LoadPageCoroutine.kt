/*
 * Loads the piece model for the detail's row and column, parsing it on the IO dispatcher, then
 * applies it or updates the UI state through NavStateMapper(2) and reports a parse error, with
 * load timestamps kept in ScreenTracker.
 */
package app.jigsaw.play

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.puzzle.event.PlayUiState
import pieces.PieceRegistry
import piece.parsePiece
import tracking.ScreenTracker

suspend fun PuzzleGameViewModel.loadPage() {

    ScreenTracker.loadStart = System.currentTimeMillis()

    val source = PieceRegistry.resolvePath(detail.uuid, detail.bean.srcUrl) ?: ""
    val uuid = detail.uuid
    val row = rowCol.row
    val col = rowCol.col
    val model = if (source.isNotEmpty()) {
        PieceRegistry.pieces.firstOrNull { it.row == row && it.col == col }
            ?.let { withContext(Dispatchers.IO) { parsePiece(source, it, uuid, row, col) } }
    } else {
        null
    }
    // model is null when the path resolves to nothing or no registered piece has this row and
    // column.
    if (model == null) {
        updateState { NavStateMapper(2)(this) as PlayUiState }
        ScreenTracker.reportError(detail, "parseError")
    } else {
        applyPieceState(model)
    }

    // Adds the time since the last resume; coerceAtLeast(0) keeps a backward clock step from
    // subtracting.
    if (ScreenTracker.tracking && ScreenTracker.resumeTime != 0L) {
        ScreenTracker.totalTime += (System.currentTimeMillis() - ScreenTracker.resumeTime).coerceAtLeast(0)
    }

    ScreenTracker.loadEnd = System.currentTimeMillis()
}
