package app.collection

import android.graphics.Rect
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.collection.ui.CollectionDetailItem
import app.collection.ui.UnlockButton
import app.grid.loadmore.GridLoadMoreController
import app.grid.loadmore.LazyGridScreen
import app.launch.ShareRouter
import app.main.DeferredAction
import app.puzzle.stats.PuzzleStats
import app.util.CommonUtils.Companion.maxPayloadBytes as collectionUnlockCost
import com.renleria.puzzle.data.model.CollectionDetail
import effect.EffectViewModel
import session.PlaySession

/**
 * The detail page's content: the collection's pictures in a grid of [columns] with the load-more footer, and while
 * visibleState holds (the collection is locked) the unlock button with its coin cost at the bottom.
 */
class DetailListContent(
    private val controller: GridLoadMoreController,
    private val columns: Int,
    private val items: List<*>,
    private val bounds: Rect,
    private val viewModel: CollectionViewModel,
    private val visibleState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // The coin effect runs on the activity's EffectViewModel, shared with the coin counters.
        val effectViewModel = viewModel<EffectViewModel>(LocalContext.current as ComponentActivity)
        LazyGridScreen(
            columns = GridCells.Fixed(columns),
            modifier = Modifier.fillMaxSize(),
            controller = controller,
        ) {
            items(items.size) { index ->
                val detail = items[index] as CollectionDetail
                detail.location = index + 1
                CollectionDetailItem(Modifier, detail, bounds, ::onCollectionDetailClick)
            }
        }
        if (visibleState.value) {
            // Kind 7 checks the balance against the cost, flies the coins and then unlocks.
            val onUnlock = remember(effectViewModel, viewModel) { DeferredAction(7, effectViewModel, viewModel) }
            UnlockButton(with(scope) { Modifier.align(Alignment.BottomCenter) }, false, collectionUnlockCost) { onUnlock() }
        }
    }
}

/** A picture tap: recorded, put in PlaySession and opened in the select screen. */
fun onCollectionDetailClick(detail: CollectionDetail) {
    PuzzleStats.recordPicClick(detail)
    PlaySession.setDetail(detail)
    ShareRouter.openPuzzle(detail)
}
