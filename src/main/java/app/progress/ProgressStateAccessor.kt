/*
 * Runs one read or write on a shared state holder, chosen by kind, so one class can serve as a
 * derived-state or callback body.
 */
package app.progress

import androidx.compose.runtime.MutableState
import app.launch.model.LoadStateModel
import app.load.LoadStatus
import com.renleria.puzzle.home.my.progress.uistate.ProgressUiState

/**
 * Reads or updates the given state; the kind selects which expression is evaluated.
 */
class ProgressStateAccessor(
    private val stateHolder: MutableState<Any?>,
    private val kind: Int
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        // Empty yields an empty list; LoadInit and LoadMore yield their items.
        0 -> when (stateHolder.value as ProgressUiState) {
            is ProgressUiState.Empty -> {
                emptyList<Any>()
            }
            is ProgressUiState.LoadInit -> {
                (stateHolder.value as ProgressUiState.LoadInit).items
            }
            is ProgressUiState.LoadMore -> {
                (stateHolder.value as ProgressUiState.LoadMore).items
            }
        }
        // Kinds 1 and 2 both set the holder to true and return Unit.
        1 -> {
            stateHolder.value = true
            Unit
        }
        2 -> {
            stateHolder.value = true
            Unit
        }
        3 -> {
            (stateHolder.value as LoadStateModel).status == LoadStatus.Ready ||
                (stateHolder.value as LoadStateModel).status == LoadStatus.Finished
        }
        else -> {
            // Any status but Loading counts as true, so Ready and Finished pass as with kind 3.
            when ((stateHolder.value as LoadStateModel).status) {
                LoadStatus.Loading -> false
                else -> true
            }
        }
    }
}
