package app.progress

import je.ProgressFlowCollector
import app.grid.loadmore.GridLoadMoreController
import app.ui.content.CollectionBean2 as PageState
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the view model's events into the page state and the grid controller.
 */
class ProgressCollectLambda(
    private val viewModel: ProgressListViewModel,
    private val pageState: PageState,
    private val repository: GridLoadMoreController
) {
    /**
     * Suspends as long as the events flow stays active. Cancelling the calling scope stops
     * collection.
     */
    suspend operator fun CoroutineScope.invoke() {
        viewModel.events.collect(ProgressFlowCollector(pageState, repository, 4))
    }
}
