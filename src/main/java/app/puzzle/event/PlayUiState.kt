/*
 * Screen state that defaults to Idle status, no board, zero tips, border enabled and debug off;
 * change it through copy.
 */
package app.puzzle.event

import board.BoardModel
import mvi.EffectRequest

data class PlayUiState(
    val state: LoadStatus = LoadStatus.Idle,
    val jigsawData: BoardModel? = null,
    val tipsCount: Int = 0,
    val enableBorder: Boolean = true,
    val debugMode: Boolean = false,
) : EffectRequest
