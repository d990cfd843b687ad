package app.grid.rowcol

import app.util.CommonUtils
import board.RowCol

/**
 * The data class compares two events by rowCol only.
 */
data class RowColChanged(val rowCol: RowCol) : CommonUtils()
