/*
 * Draws a back icon in the top-start corner of the enclosing Box and a loading indicator in its
 * centre. The drawing can be reached either by calling invoke inside a BoxScope or through the
 * content lambda, which simply forwards to invoke.
 */
package puzzle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.DpSize
import com.renleria.puzzle.R
import app.banner.ui.LazyProvider
import theme.AppColors
import app.puzzle.ui.CoinsPainterHolder
import app.ui.clickable.clickableWithOptions
import app.ui.clickable.fixStatusBarPadding
import app.ui.loading.LoadingDots

/**
 * 返回按钮
 */
object BackButtonOverlay {
    /** The overlay as a composable lambda of a Box (PuzzleComposables.PIECE_CONTENT_LAMBDA holds it). */
    @JvmField
    val content: @Composable BoxScope.() -> Unit = { invoke() }

    @Composable
    operator fun BoxScope.invoke() {
        val paddingTop = dimensionResource(R.dimen.top_bar_padding)

        // Aligned to the top start, offset by top_bar_padding through fixStatusBarPadding, given
        // the horizontal margin and then sized, so the clickable built from this chain covers
        // exactly the icon.
        val marker = Modifier
            .align(Alignment.TopStart)
            .fixStatusBarPadding(top = paddingTop)
            .padding(
                horizontal = dimensionResource(R.dimen.default_horizontal_margin)
            )
            .size(dimensionResource(R.dimen.back_icon_size))
        // Remembered without keys, so the same provider instance handles every click for as long
        // as this overlay stays composed.
        val onBack = remember { LazyProvider(28) }
        val clickableIcon = marker.clickableWithOptions(onClick = { onBack() })
        Image(
            painter = CoinsPainterHolder.painter(R.drawable.icon_back_circle),
            contentDescription = null,
            modifier = clickableIcon,
            contentScale = ContentScale.Crop
        )

        val center = Modifier.align(Alignment.Center)
        val iconSize =
            dimensionResource(R.dimen.three_bounds_size)

        // Square area whose two sides both come from three_bounds_size, centred in the Box.
        LoadingDots(
            center,
            size = DpSize(
                iconSize,
                iconSize
            ),
            color = AppColors.dotColor,
        )
    }
}
