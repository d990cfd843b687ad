package app.jigsaw.play

/** A piece on the play screen's drag layers (the top and bottom piece lists): the drag layer's item. */
typealias PuzzlePiece = anim.DragAnimationState
