package puzzle.drag

import action.RefreshLayoutListAction as SetBusyAction
import action.RefreshBottomListAction as SetFlagAction
import kotlinx.coroutines.delay

/**
 * The flag is dispatched before busy. Cancelling during the delay skips both.
 */
suspend fun dropDelayCoroutine(owner: PlayState) {
    delay(750L)
    owner.viewModel.handleIntent(SetFlagAction(true))
    owner.viewModel.handleIntent(SetBusyAction(true, true))
}
