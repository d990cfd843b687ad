/*
 * Keeps a Compose state in step with the coins view model's uiState flow by collecting it through
 * a StateCollector for as long as the coroutine runs.
 */
package app.puzzle.board

import androidx.compose.runtime.MutableState
import app.coins.CoinsViewModel
import app.jigsaw.ui.StateCollector
import kotlinx.coroutines.CoroutineScope

/** Mirrors the coins view model's state into [kind]. */
class ObserveFlowJob(
    val viewModel: CoinsViewModel,
    val kind: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.uiState.collect(StateCollector(kind, 2))
    }
}
