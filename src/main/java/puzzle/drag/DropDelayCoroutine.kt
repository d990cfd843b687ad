package puzzle.drag

import app.puzzle.event.SetBusyAction
import app.puzzle.event.SetFlagAction
import kotlinx.coroutines.delay

/**
 * The flag is dispatched before busy. Cancelling during the delay skips both.
 */
suspend fun dropDelayCoroutine(owner: PlayState) {
    delay(750L)
    owner.viewModel.dispatch(SetFlagAction(true))
    owner.viewModel.dispatch(SetBusyAction(true, true))
}
