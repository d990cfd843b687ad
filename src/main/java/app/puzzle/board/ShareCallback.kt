/*
 * Grants a coin reward when a rewarded ad finishes for the placement named by the given action
 * state.
 */
package app.puzzle.board

import ads.RewardedAdCallback
import app.ads.AdBundleHelper
import effect.AnchorMode
import app.coins.CoinsViewModel
import app.result.model.PuzzleActionState
import app.util.ListUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShareCallback(
    val tracker: AdBundleHelper,
    val data: PuzzleActionState,
    val scope: CoroutineScope,
    val viewModel: CoinsViewModel,
) : RewardedAdCallback() {
    /**
     * On a matching placement it launches RewardCoinsJob and animates the reward list from screen
     * centre to the library coins anchor; other placements are ignored.
     */
    override fun onRewarded() {
        val placement = tracker.placement
        val data = this.data
        if (placement == data.placement.key) {
            scope.launch(block = RewardCoinsJob(2, null))
            val list = ListUtils.toArrayList(data.reward)
            viewModel.playCoinsAnimation(AnchorMode.ScreenCenter, AnchorMode.LibCoins, list)
        }
    }
}
