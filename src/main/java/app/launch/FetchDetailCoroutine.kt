/*
 * Awaits the jigsaw detail, dispatches DetailLoaded only when it is non-null, and sets
 * detailFetched afterwards in either case.
 */
package app.launch

import app.launch.model.DetailLoaded
import com.renleria.puzzle.data.model.JigsawDetail
import jigsaw.store.JigsawRepository

class FetchDetailCoroutine(
    private val viewModel: MainViewModel
) {
    suspend fun load() {
        val source = JigsawRepository.awaitDetail() as JigsawDetail?
        if (source != null) {
            viewModel.dispatch(DetailLoaded(source))
        }
        viewModel.detailFetched = true
    }
}
