/*
 * Within a LaunchedEffect, clears a true pressed flag after duration ms. A false flag returns at
 * once, and cancellation during the wait leaves the flag true.
 */
package app.ui.clickable

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Compose lambda extracted as named class: LaunchedEffect block
internal class ResetPressState(
    private val duration: Long,
    private val state: MutableState<Boolean>,
) {
    suspend operator fun CoroutineScope.invoke() {
        if (state.value) {
            delay(duration)
            state.value = false
        }
    }
}
