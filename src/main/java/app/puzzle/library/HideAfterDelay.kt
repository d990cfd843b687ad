/*
 * Waits five seconds in the caller's coroutine, then sets the shared visible flag to false.
 */
package app.puzzle.library

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class HideAfterDelay(private val visible: MutableState<Boolean>) {
    suspend operator fun CoroutineScope.invoke() {
        delay(5000L)
        visible.value = false
    }
}
