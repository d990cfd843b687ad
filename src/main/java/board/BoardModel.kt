package board

/** The board a play screen shows: the picture cut into pieces. */
typealias BoardModel = piece.PieceData

/** The board's rows and columns of pieces. */
val BoardModel.rows: Int get() = rowCol.row
val BoardModel.columns: Int get() = rowCol.col

/** The board's width and height in board pixels (the picture as cut). */
val BoardModel.cellWidth: Int get() = width
val BoardModel.cellHeight: Int get() = height

/** The board's width-to-height ratio (the board is laid out at it). */
val BoardModel.spacing: Float get() = width.toFloat() / height

/** The widest and the tallest piece as cut, in board pixels: the tray fits them to its slots (FooterBar). */
val BoardModel.imageHeight: Float get() = pieces.maxOfOrNull { it.sWidth }?.toFloat() ?: 0f
val BoardModel.contentPadding: Float get() = pieces.maxOfOrNull { it.sHeight }?.toFloat() ?: 0f
