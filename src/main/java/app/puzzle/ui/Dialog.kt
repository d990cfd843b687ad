package app.puzzle.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties as WindowDialogProperties

/** Where the dialog sits on the screen. */
enum class DialogAlignment { TOP, CENTER, BOTTOM }

/** How the dialog sits and what closes it. */
data class DialogProperties(
    val alignment: DialogAlignment = DialogAlignment.CENTER,
    val usePlatformDefaultWidth: Boolean = false,
    val enableBackButtonDismiss: Boolean = true,
)

/**
 * A window dialog whose [content] slides in from its [DialogProperties.alignment] side. Setting [isDismissRequest]
 * (or Back, when enabled) slides it out; [onDismissRequest] runs once it is gone.
 */
@Composable
fun Dialog(
    modifier: Modifier = Modifier,
    isDismissRequest: Boolean = false,
    properties: DialogProperties = DialogProperties(),
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
) {
    val shown = remember { MutableTransitionState(false).apply { targetState = true } }
    LaunchedEffect(isDismissRequest) { if (isDismissRequest) shown.targetState = false }
    // The exit has finished: the dialog is gone.
    LaunchedEffect(shown.currentState, shown.isIdle) {
        if (shown.isIdle && !shown.currentState && !shown.targetState) onDismissRequest()
    }
    androidx.compose.ui.window.Dialog(
        onDismissRequest = { shown.targetState = false },
        properties = WindowDialogProperties(
            dismissOnBackPress = properties.enableBackButtonDismiss,
            usePlatformDefaultWidth = properties.usePlatformDefaultWidth,
        ),
    ) {
        val fromBottom = properties.alignment == DialogAlignment.BOTTOM
        Box(
            Modifier.fillMaxSize(),
            contentAlignment = when (properties.alignment) {
                DialogAlignment.TOP -> Alignment.TopCenter
                DialogAlignment.CENTER -> Alignment.Center
                DialogAlignment.BOTTOM -> Alignment.BottomCenter
            },
        ) {
            AnimatedVisibility(
                visibleState = shown,
                enter = if (fromBottom) slideInVertically { it } else fadeIn(),
                exit = if (fromBottom) slideOutVertically { it } else fadeOut(),
            ) {
                Box(modifier) { content() }
            }
        }
    }
}
