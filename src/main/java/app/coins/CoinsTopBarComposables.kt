/*
 * Renders the coin counter bar: a full-width rounded bar holding a coin icon, the coin count and
 * an add icon, all inside one click target. While capturePosition is true it also reports
 * positions to EffectRegistry. The bar's root offset goes through PositionCapture, and the icon's
 * root offset and size go under scene. When capturePosition is false, both callbacks do nothing.
 */
package app.coins

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import app.ui.clickable.clickableWithDefaults
import effect.AnchorMode
import effect.EffectRegistry
import res.AppResourceIds
import res.AppSettings
import theme.AppColors
import theme.AppFonts

@Composable
fun CoinsTopBar(
    modifier: Modifier,
    scene: AnchorMode,
    capturePosition: Boolean = true,
    coinCount: Int,
    onClick: (() -> Unit)? = null,
) {
    // A null onClick still yields a remembered no-op, so the bar is made clickable either way.
    val clickHandler = if (onClick != null) {
        remember(onClick) { { onClick() } }
    } else {
        remember { {} }
    }
    // Clickable comes before the size and background modifiers, so taps anywhere on the full bar
    // reach it.
    val clickModifier = modifier.clickableWithDefaults(clickHandler)
    val containerModifier = clickModifier.fillMaxWidth()

    val barModifier = containerModifier.height(dimensionResource(AppResourceIds.top_bar_height))
    // Keyed on capturePosition, so toggling the flag creates a new callback that carries the new
    // value.
    val positionCapture = remember(capturePosition) { app.coins.PositionCapture(capturePosition) }
    // The bar's position is captured before the background is drawn. Using the bar height as the
    // corner radius gives fully rounded ends, since Compose clamps each corner to half the shorter
    // side.
    val backgroundModifier = barModifier.onGloballyPositioned(positionCapture).background(
        AppColors.barBackground,
        RoundedCornerShape(dimensionResource(AppResourceIds.top_bar_height)),
    )

    Row(
        modifier = backgroundModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Keyed on scene as well, so moving to another AnchorMode re-registers the icon position
        // under the new anchor.
        // PositionEffect kind 0: registers the icon's root position and size under scene, unless disabled.
        val iconPositionEffect = remember(capturePosition, scene) {
            { coordinates: LayoutCoordinates ->
                if (capturePosition) EffectRegistry.updatePosition(scene, coordinates.localToRoot(Offset.Zero), coordinates.size)
            }
        }
        Image(
            painter = painterResource(AppSettings.icon_coins),
            contentDescription = null,
            modifier = Modifier
                .padding(start = dimensionResource(AppResourceIds.default_horizontal_margin))
                .size(dimensionResource(AppResourceIds.coins_layout_icon_size))
                .onGloballyPositioned(iconPositionEffect),
        )

        // Counts above 9999 collapse to a fixed label: 10000 shows as 9999+, while 9999 shows as
        // 9999.
        val formattedCoins = remember(coinCount) {
            if (coinCount > 9999) "9999+" else coinCount.toString()
        }

        // The text reuses the dimension's dp number as sp, so a 16 dp resource gives 16 sp text,
        // which still follows the user's font scale.
        Text(
            text = formattedCoins,
            modifier = Modifier
                .padding(horizontal = dimensionResource(AppResourceIds.coins_layout_item_margin))
                .wrapContentSize(),
            color = Color.Black,
            fontSize = dimensionResource(AppResourceIds.coins_layout_text_size).value.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.main,
        )

        // This icon has no click handler of its own; it sits inside the bar's click area.
        Image(
            painter = painterResource(AppSettings.icon_coins_add),
            contentDescription = null,
            modifier = Modifier
                .padding(end = dimensionResource(AppResourceIds.default_horizontal_margin))
                .size(dimensionResource(AppResourceIds.coins_layout_icon_add_size)),
        )
    }
}
