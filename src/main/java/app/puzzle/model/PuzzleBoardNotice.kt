package app.puzzle.model

import androidx.compose.runtime.MutableState

/** The board's notices to its controls: buttonState enables the restart button. */
class PuzzleBoardNotice(val buttonState: MutableState<Boolean>)
