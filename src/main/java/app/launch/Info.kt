package app.launch

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import effect.AnchorMode
import effect.EffectRegistry

/** Registers the screen centre, where the big coin of a reward appears, as the ScreenCenter anchor. */
fun Info(containerWidthPx: Float, containerHeightPx: Float, iconSizePx: Int) {
    EffectRegistry.updatePosition(
        AnchorMode.ScreenCenter,
        Offset((containerWidthPx - iconSizePx) / 2f, (containerHeightPx - iconSizePx) / 2f),
        IntSize(iconSizePx, iconSizePx)
    )
}
