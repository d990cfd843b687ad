/*
 * Waits for the given delay, then applies a new state in the coins view model's own scope and
 * reports the holder's pair to the result screen view model.
 */
package app.puzzle.board

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.coins.ApplyStateJob
import app.coins.CoinsViewModel
import app.coins.LibItem
import app.result.event.StateEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Applies [uiState] after [delayMillis] and reports the current state to [events]. */
class LoadStateJob(
    val delayMillis: Long,
    val viewModel: CoinsViewModel,
    val uiState: LibItem,
    val uiStateHolder: MutableState<LibItem>,
    val events: ResultViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        delay(delayMillis)
        // The holder is read as soon as this launch returns, without waiting for ApplyStateJob to
        // run.
        viewModel.viewModelScope.launch(block = ApplyStateJob(viewModel, uiState, null))
        val libItem = uiStateHolder.value
        events.dispatch(StateEvent(libItem.first, libItem.second))
    }
}
