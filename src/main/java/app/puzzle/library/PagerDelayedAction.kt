/*
 * After a 1.5-second delay, sends DelayedIntent to the view model, unless cancelled first.
 */
package app.puzzle.library

import app.intent.DelayedIntent
import app.launch.MainViewModel
import kotlinx.coroutines.delay

internal class PagerDelayedAction(private val holder: MainViewModel) {
    suspend fun run() {
        delay(1500L)
        holder.onIntent(DelayedIntent)
    }
}
