package app.puzzle.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt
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
    val enableVerticalDrag: Boolean = false,
)

/**
 * A window dialog whose [content] slides in from its [DialogProperties.alignment] side. Setting [isDismissRequest]
 * (or Back, when enabled; or, with enableVerticalDrag, dragging it down by a quarter of its height) slides it out;
 * [onDismissRequest] runs once it is gone.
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
                Box(if (properties.enableVerticalDrag) modifier.then(dragToDismiss(shown)) else modifier) { content() }
            }
        }
    }
}

/** Follows a downward drag; let go past a quarter of the content's height, the dialog slides out, else it goes back. */
@Composable
private fun dragToDismiss(shown: MutableTransitionState<Boolean>): Modifier {
    val dragY = remember { mutableFloatStateOf(0f) }
    val height = remember { mutableIntStateOf(0) }
    return Modifier
        .onSizeChanged { height.intValue = it.height }
        .offset { IntOffset(0, dragY.floatValue.roundToInt()) }
        .draggable(
            rememberDraggableState { dragY.floatValue = (dragY.floatValue + it).coerceAtLeast(0f) },
            Orientation.Vertical,
            onDragStopped = { if (dragY.floatValue > height.intValue / 4f) shown.targetState = false else dragY.floatValue = 0f },
        )
}
