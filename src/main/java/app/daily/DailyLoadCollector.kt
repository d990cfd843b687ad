/*
 * Suspends while the view model's events are collected into a ProgressFlowCollector bound to the
 * given filter and load-more controller, so it must run inside a coroutine.
 */
package app.daily

import app.grid.loadmore.GridLoadMoreController
import app.ui.content.CollectionBean2
import je.ProgressFlowCollector

internal class DailyLoadCollector(
    private val viewModel: DailyViewModel,
    private val filter: CollectionBean2,
    private val state: GridLoadMoreController
) {
    suspend operator fun invoke() {
        viewModel.events.collect(
            ProgressFlowCollector(
                sliderState = filter,
                appState = state,
                modifier = 1
            )
        )
    }
}
