package app.puzzle.play

import ads.DebugLoggerHub as AdManager
import androidx.compose.runtime.MutableState
import app.jigsaw.play.PuzzleGameViewModel
import app.jigsaw.play.RewardPromptListener
import app.puzzle.ui.BoardState
import app.util.CommonUtils
import tips.TipsSource

/**
 * A hint was asked for with none left (RefreshAction): the rewarded ad is offered. Its RewardPromptListener keeps
 * promptState set while the ad shows and, once it pays out (for the "tips" scene only), shows the "+N tips" overlay
 * (boardState) and adds CommonUtils.hintReward hints. With no ad controller nothing happens.
 */
@Suppress("UNCHECKED_CAST")
fun refreshBoard(
    viewModel: PuzzleGameViewModel,
    promptState: MutableState<Any?>,
    boardState: BoardState,
    @Suppress("UNUSED_PARAMETER") fromGuide: Boolean,
) {
    val rewarded = AdManager.rewarded ?: return
    rewarded.listener = RewardPromptListener(
        promptState as MutableState<Boolean>,
        rewarded,
        "tips",
        viewModel.detail.source.key,
        boardState,
        TipsSource(CommonUtils.hintReward),
        viewModel,
    )
    rewarded.show("tips")
}
