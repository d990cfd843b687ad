/*
 * Top-bar tips badge: taps go to onClick, and each layout placement is handed to a PositionTracker
 * built from sizeState and onPositioned; the badge is drawn with the style, windowWidth and the
 * current visible value.
 */
package puzzle.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.theme.ThemeConfig
import app.ui.clickable.clickableWithDefaults

/**
 * Top-bar item that passes a PositionTracker to onGloballyPositioned and forwards taps
 * to onClick.
 */
class OnPositionedContent(
    val onClick: () -> Unit,
    val onPositioned: (Offset) -> Unit,
    val style: ThemeConfig,
    val windowWidth: Int,
    val visible: State<Boolean>,
    val sizeState: MutableState<Offset>,
) {
    @Composable
    operator fun invoke() {
        // Holds two remembered objects, each keyed on its own input.
        val action = remember(onClick) { onClick }
        val modifierNormalClickable = Modifier.clickableWithDefaults(action).semantics { contentDescription = "tips" }
        // Keyed on onPositioned only, so if sizeState changes while onPositioned stays the same,
        // the tracker keeps the first sizeState.
        val tracker = remember(onPositioned) { PositionTracker(sizeState, onPositioned) }
        // Reading visible.value here makes this composable recompose when the visibility changes.
        TipsBadge(modifierNormalClickable.onGloballyPositioned { tracker(it as LayoutCoordinates) }, style, windowWidth, visible.value)
    }
}
