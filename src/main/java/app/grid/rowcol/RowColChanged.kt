/*
 * Wraps a single RowCol as a SelectIntent, compared and copied by value.
 */
package app.grid.rowcol

import piece.RowCol

data class RowColChanged(val rowCol: RowCol) : SelectIntent()
