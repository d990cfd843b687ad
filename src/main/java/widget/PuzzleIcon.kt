package widget

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * A drawable icon. tint colours it while selected (unselected it shows as drawn); contentDescription 0 means
 * none; mirrored flips it horizontally; rotation is in degrees; onClick, when given, makes it clickable.
 */
@Composable
fun PuzzleIcon(
    @DrawableRes icon: Int,
    modifier: Modifier,
    tint: Color,
    @StringRes contentDescription: Int,
    selected: Boolean,
    mirrored: Boolean,
    rotation: Float,
    onClick: (() -> Unit)?
) {
    var iconModifier = modifier.rotate(rotation)
    if (mirrored) {
        iconModifier = iconModifier.graphicsLayer { scaleX = -1f }
    }
    if (onClick != null) {
        iconModifier = iconModifier.clickable(onClick = onClick)
    }
    Image(
        painter = painterResource(icon),
        contentDescription = if (contentDescription != 0) stringResource(contentDescription) else null,
        modifier = iconModifier,
        colorFilter = if (selected) ColorFilter.tint(tint) else null
    )
}
