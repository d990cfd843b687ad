package app.puzzle.event

import board.BoardModel
import mvi.EffectRequest

/**
 * jigsawData may be null, so readers must check before using the board.
 */
data class PlayUiState(
    val state: LoadStatus,
    val jigsawData: BoardModel?,
    val tipsCount: Int,
    val enableBorder: Boolean,
    val debugMode: Boolean,
) : EffectRequest
