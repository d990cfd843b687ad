package app.puzzle.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The "+N tips" reward overlay's state (PlayTipsOverlay.showTips): RewardPromptListener fills it when a rewarded ad
 * pays out (visible, pieceCount = the hints earned, action = adding them) and posts task, which hides the overlay and
 * runs action 1650 ms later unless pending is set again.
 */
class BoardState {
    var pending = false
    val visible: MutableState<Boolean> = mutableStateOf(false)
    var pieceCount = 0
    var action: (() -> Any)? = null
    var task: Runnable? = null
}
