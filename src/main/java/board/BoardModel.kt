package board

/** The board a play screen shows: the picture cut into pieces. */
typealias BoardModel = piece.PieceData
