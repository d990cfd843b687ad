/*
 * Fetches the first page of progress entries and rebuilds the view model's list, flags and emitted
 * states from it.
 */
package app.progress

import app.base.LoadResult
import jigsaw.store.JigsawRepository
import paging.state.LoadInitState
import com.renleria.puzzle.home.my.progress.uistate.ProgressUiState

/**
 * Loads the first page of progress entries into the view model.
 */
class ProgressLoadLambda(
    private val viewModel: ProgressListViewModel
) {
    suspend fun load() {
        val pageData = JigsawRepository.queryProgress(
            viewModel.pageSize,
            0,
            viewModel.filterDone
        )
        // Holding the lock on items keeps code that also locks it from seeing a half-replaced
        // list.
        synchronized(viewModel.items) {
            viewModel.items.clear()
            viewModel.items.addAll(pageData)
            // A short page ends paging: pageSize 20 with 12 rows gives noMore true.
            viewModel.noMore = viewModel.items.size < viewModel.pageSize
            viewModel.emitState(ProgressUiState.LoadInit(pageData))
            viewModel.emitInit(LoadInitState(viewModel.items.isEmpty(), viewModel.noMore))
            viewModel.loadResult = LoadResult.Success
        }
    }
}
