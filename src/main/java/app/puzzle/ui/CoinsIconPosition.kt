package app.puzzle.ui

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import effect.AnchorMode
import effect.EffectRegistry

/** Reports where the unlock button's coins icon sits, under the CollectionUnlock anchor (as NavStateMapper kind 8). */
fun onCoinsIconPositioned(coordinates: LayoutCoordinates) {
    EffectRegistry.updatePosition(AnchorMode.CollectionUnlock, coordinates.positionInWindow(), coordinates.size)
}
