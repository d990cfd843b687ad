/*
 * Pairs an optional starting RowCol with the current one as a SelectIntent.
 */
package app.grid.rowcol

import piece.RowCol

data class SelectedConfirm(val initRowCol: RowCol?, val curRowCol: RowCol) : SelectIntent()
