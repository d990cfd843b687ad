/*
 * Same as DelayedStateJob; cancellation during the delay skips onReady.
 */
package app.launch

import app.load.ReadyEvent
import kotlinx.coroutines.delay

// 延迟 200ms 后上报 Ready
internal suspend fun DelayedStateJobAlt(viewModel: MainViewModel) {
    delay(200)
    viewModel.onReady(ReadyEvent.Ready)
}
