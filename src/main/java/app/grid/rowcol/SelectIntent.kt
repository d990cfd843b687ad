package app.grid.rowcol

import piece.RowCol

/** An intent of the select screen's view model (app.jigsaw.ui.PuzzleViewModel). */
abstract class SelectIntent

/** The play button: the layout the screen opened with and the one picked now. */
data class RowColDiffChanged(val initRowCol: RowCol, val curRowCol: RowCol) : SelectIntent()

/** The view model's effect: a new layout would drop saved progress, so ask "start new?". */
object RowColDiff
