/*
 * Cancelling the caller during the delay means Ready is never reported.
 */
package app.launch

import app.load.ReadyEvent
import kotlinx.coroutines.delay

/**
 * 延迟 200ms 后上报 Ready。
 */
internal suspend fun DelayedStateJob(viewModel: MainViewModel) {
    delay(200)
    viewModel.onReady(ReadyEvent.Ready)
}
