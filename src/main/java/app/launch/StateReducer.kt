/*
 * Acts as a state-update function: kind 0 sets a LoadStateModel's status to Wait, and any other
 * kind copies a PlayUiState with state Finished.
 */
package app.launch

import app.launch.model.LoadStateModel
import app.launch.model.LoadStatus
import app.puzzle.event.PlayStage
import app.puzzle.event.PlayUiState

class StateReducer(
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> LoadStateModel.withStatus(p0 as LoadStateModel, LoadStatus.Wait)
            else -> (p0 as PlayUiState).copy(state = PlayStage.Finished)
        }
    }
}
