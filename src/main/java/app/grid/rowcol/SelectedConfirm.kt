package app.grid.rowcol

import app.util.CommonUtils
import board.RowCol

/**
 * initRowCol may be null, but curRowCol is always given.
 */
data class SelectedConfirm(val initRowCol: RowCol?, val curRowCol: RowCol) : CommonUtils()
