/*
 * Packs a deferred call as a kind code plus an untyped target and argument, so one class can serve
 * for many small callbacks. invoke switches on kind and casts target and argument to the types
 * that kind expects. It then runs the matching step: tab navigation, plain callbacks, a coin-cost
 * check, piece placement, a drag reset or a load-more check. A wrong type for a kind fails with a
 * ClassCastException only when invoke runs.
 */
package app.main

// Kinds 4-6 and 8 serve the play and result screens, whose types are in no file of the build yet; their
// lines are kept as comments until those screens build:
import app.puzzle.event.AddTipsAction
import app.puzzle.event.PlacedInLayoutAction
// import action.UpdatePlayStateAction
import puzzle.drag.DragController
import puzzle.drag.DragItem
import puzzle.drag.PieceNode
import puzzle.drag.DragTarget.Companion.startShimmer as launchPlaceAnimation
// import config.initialPlayState
// import gallery.GalleryEntry
import app.jigsaw.play.PuzzleGameViewModel
// import play.onQuitPaint
// import puzzle.ui.TipsController
import tips.TipsSource
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.jigsaw.play.reportPlayFinished
import com.renleria.puzzle.data.model.JigsawDetail
import coins.coinNumbers
import collection.CollectionController
import collection.CollectionTask
import com.renleria.puzzle.R
import com.renleria.puzzle.data.model.CollectionDetail
import com.renleria.puzzle.data.model.LibraryDetail
import app.util.CommonUtils.Companion.maxPayloadBytes as collectionUnlockCost
import effect.CoinInfo
import effect.AnchorMode
import effect.EffectViewModel
import app.grid.loadmore.GridLoadMoreController
import app.grid.loadmore.LoadState
import app.media.DelayedTaskScheduler
import ui.ToastHelper.showToast
import coins.CoinWallet

class DeferredAction(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : () -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (kind) {
            // Same rule as a tab tap: navigate only when the tab's route differs from the route
            // given as argument.
            0 -> {
                val ctrl = target as BottomNavTab
                val key = argument as String?
                if (ctrl.route != key) {
                    MainNavigator.navigateTo(ctrl.route)
                }
            }
            1 -> {
                (target as (LibraryDetail) -> Unit)(argument as LibraryDetail)
            }
            // A null callback is skipped by the safe call.
            2 -> {
                (target as ((CoinInfo) -> Unit)?)?.invoke(argument as CoinInfo)
            }
            // The flag is set first, and only then is the finished play reported for the given
            // detail.
            3 -> {
                val showPlayCacheLocalFail = target as MutableState<Boolean>
                showPlayCacheLocalFail.value = true
                reportPlayFinished(argument as JigsawDetail)
            }
            // 4 -> onQuitPaint(
                // target as State<Nothing>,
                // argument as State<Nothing>
            // )
            // 5 -> {
                // (target as TipsController).dismissNewUserTips()
                // (argument as PuzzleGameViewModel).handleIntent(
                    // UpdatePlayStateAction(initialPlayState, false)
                // )
            // }
            6 -> {
                (target as PuzzleGameViewModel).handleIntent(
                    AddTipsAction(argument as TipsSource)
                )
            }
            // Unlocks only when the wallet holds at least collectionUnlockCost coins. For example,
            // with 100 coins and a cost of 80 the effect runs and the task is scheduled; with 50
            // coins the toast is shown instead.
            7 -> {
                if (CoinWallet.totalCoins >= collectionUnlockCost) {
                    (target as EffectViewModel).launchEffect(
                        AnchorMode.CollectionCoins,
                        AnchorMode.CollectionUnlock,
                        coinNumbers(-collectionUnlockCost)
                    )
                    // The collection task for this controller is scheduled under the key
                    // play_finished_timeout rather than run at once.
                    DelayedTaskScheduler.schedule(
                        "play_finished_timeout",
                        4000L,
                        CollectionTask(argument as CollectionController, 1)
                    )
                } else {
                    showToast(R.string.collection_unlock_not_enough_coins_tips)
                }
            }
            // 8 -> {
                // (target as (GalleryEntry) -> Unit)(argument as GalleryEntry)
            // }
            9 -> {
                (target as (CollectionDetail) -> Unit)(argument as CollectionDetail)
            }
            // Places a piece in order. It animates each neighbour found by index in the join and
            // corner lists, then the piece itself, then updates its place and sends the placed
            // intent to the view model.
            10 -> {
                val mine = target as PieceNode
                val item = mine.item
                val scope = argument as CoroutineScope
                (item.joinIndexList +
                        item.cornerIndexList).forEach { index ->
                    val juniorCount = mine.findPieceByIndex(index)
                    // Indexes with no matching piece are skipped. An index that appears in both
                    // lists is animated twice.
                    if (juniorCount != null) {
                        launchPlaceAnimation(scope, juniorCount)
                    }
                }
                launchPlaceAnimation(scope, item)
                val s = mine.playState
                item.updatePlace(4)
                s.viewModel.handleIntent(
                    PlacedInLayoutAction(item, true)
                )
                // Cleared last, so the item stays marked as in processing until the placed intent
                // has been sent.
                item.isInProcessing = false
            }
            11 -> {
                (target as DragItem).isAnimating = false
                (argument as () -> Unit)()
            }
            // Start time and scale are reset before applyBounds so that it works from the reset
            // values. The optional callback runs after that.
            12 -> {
                val t = target as DragController
                t.startTime = 0L
                t.scale = 1.0f
                t.applyBounds()
                (argument as (() -> Unit)?)?.invoke()
            }
            else -> {
                // Any kind without its own branch ends here, including 4, 5 and 8. It returns true
                // only when argument's state is true and the controller's loadState is NoMore.
                return (argument as State<Boolean>).value &&
                        (target as GridLoadMoreController).loadState.value == LoadState.NoMore
            }
        }
        // Every branch except the last returns Unit.
        return Unit
    }
}
