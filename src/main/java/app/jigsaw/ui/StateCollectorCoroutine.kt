package app.jigsaw.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Collects the view model's effect flow with a [StateCollector] of kind 0. */
class StateCollectorCoroutine(
    val viewModel: PuzzleViewModel,
    val state: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = viewModel.effectFlow
        val collector = StateCollector(state, 0)
        // collect suspends until the flow ends or the coroutine is cancelled.
        flow.collect(collector)
    }
}
