/*
 * Builds a clickable modifier that can throttle clicks. When keepPressed is true, a click is
 * passed on only if at least duration ms have passed since the last accepted click. A pressed flag
 * is remembered beside it, and a LaunchedEffect keyed on that flag clears it after duration
 * whenever it is true.
 */
package app.ui.clickable

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

// Compose lambda extracted as named class: Modifier.composed block
internal class ClickableModifier(
    private val duration: Long,
    private val interactionSource: MutableInteractionSource?,
    private val indication: Indication?,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val keepPressed: Boolean,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        var pressTime by remember { mutableLongStateOf(0L) }
        val pressedState = remember { mutableStateOf(false) }

        if (duration > 0L) {
            // Keyed on the flag's value, so each change cancels any pending reset and starts a new
            // one.
            LaunchedEffect(pressedState.value) {
                ResetPressState(duration, pressedState).run { invoke() }
            }
        }

        // Ignores clicks that follow the last accepted one within duration
        val onClickHandler: () -> Unit = remember(duration, onClick, keepPressed) {
            {
                val now = System.currentTimeMillis()
                // With duration 500 and the last accepted click at 1000, a click at 1300 is
                // dropped and one at 1500 passes. When keepPressed is false, every click passes
                // and still updates pressTime.
                if (!keepPressed || now - pressTime >= duration) {
                    pressTime = now
                    onClick()
                }
            }
        }

        return modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = onClickHandler,
        )
    }
}
