/*
 * Runs as a suspend block in a coroutine scope, forwarding every MainViewModel event to
 * ResultViewModel.handleIntent. It stays suspended for as long as the events flow keeps emitting.
 */
package app.main

import kotlinx.coroutines.CoroutineScope
import app.launch.MainViewModel
import app.puzzle.board.ResultViewModel
import contract.HomeIntent
import kotlinx.coroutines.flow.FlowCollector

class CollectEventsCoroutine(
    val viewModel: MainViewModel,
    val states: ResultViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.events.collect(
            // Each event goes to the screen state as an intent.
            FlowCollector { states.handleIntent(it as HomeIntent) }
        )
    }
}
