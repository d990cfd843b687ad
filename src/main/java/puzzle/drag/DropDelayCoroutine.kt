/*
 * Waits 750 ms, then has the view model refresh the bottom list and afterwards the layout list.
 */
package puzzle.drag

import action.RefreshLayoutListAction
import action.RefreshBottomListAction
import kotlinx.coroutines.delay

suspend fun dropDelayCoroutine(owner: PlayState) {
    delay(750L)
    owner.viewModel.handleIntent(RefreshBottomListAction(true))
    owner.viewModel.handleIntent(RefreshLayoutListAction(true, true))
}
