/*
 * Lays out the splash screen in a ConstraintLayout scope: two full-width cropped background images
 * at top and bottom, a centred fixed-size logo, and, depending on two observed states, a retry
 * button and a loading-dots indicator. Five references are created up front and each composable is
 * tied to one of them through constrainAs. Constraint blocks that need no input are shared
 * objects. Blocks that depend on a margin, and the retry click handler, are held with remember
 * keyed on their input, so they are rebuilt only when that input changes. Reading showRetry.value
 * and showLoading.value inside the body makes the screen recompose when either state changes.
 */
package app.dispatch2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.DpSize
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.launch.MainViewModel
import app.puzzle.ui.SecondaryLabeledButton
import app.puzzle.ui.CoinsPainterHolder
import app.puzzle.ui.ComposeScaffold
import app.ui.loading.LoadingDots
import res.AppResourceIds
import res.AppSettings
import res.StringRes
import theme.AppColors

/**
 * Splash screen content: top and bottom backgrounds, the logo, and optionally a retry button and a loading indicator.
 */
@Composable
internal fun ConstraintLayoutScope.SplashScreenContent(
    presenter: MainViewModel,
    showRetry: State<Boolean>,
    showLoading: State<Boolean>
) {
            // The five references are handed out in the same order every pass: top, logo, bottom,
            // loader, retry.
            val (ref0, ref1, ref2, ref3, ref4) = createRefs()
            // The bare Modifier is the base for the logo, retry and loader chains, so they do not
            // inherit the full-width setting of the backgrounds.
            val modifierCompanion = Modifier
            val fillWidth = Modifier.fillMaxWidth()

            // Both backgrounds share fillWidth and add only a height from resources.
            val topModifier = fillWidth.height(dimensionResource(AppResourceIds.splash_bg_top_height))
            // Constraint blocks without inputs are singletons, built only once.
            val topConstraintsBlock = ConstrainTopAndSides
            val topRefModifier = topModifier.constrainAs(ref0, topConstraintsBlock)
            val topPainter = CoinsPainterHolder.painter(AppSettings.splash_screen_bg_top)
            // Crop fills each background's box and may cut off edges, while the logo below uses
            // Fit so it is never clipped.
            val backgroundScale = ContentScale.Crop
            Image(topPainter, null, topRefModifier, contentScale = backgroundScale)

            val bottomModifier = fillWidth.height(dimensionResource(AppResourceIds.splash_bg_bottom_height))
            val bottomConstraintsBlock = ConstrainStartAndBottom
            val bottomRefModifier = bottomModifier.constrainAs(ref2, bottomConstraintsBlock)
            Image(CoinsPainterHolder.painter(AppSettings.splash_screen_bg_bottom), null, bottomRefModifier,
                contentScale = backgroundScale)

            val logoModifier = modifierCompanion
                .width(dimensionResource(AppResourceIds.splash_logo_width))
                .height(dimensionResource(AppResourceIds.splash_logo_height))
            val logoConstraintsBlock = ConstrainFullBox
            val logoRefModifier = logoModifier.constrainAs(ref1, logoConstraintsBlock)
            Image(CoinsPainterHolder.painter(AppSettings.splash_screen_logo), null, logoRefModifier,
                contentScale = ContentScale.Fit)

            // The retry button is in the composition only while the state is true. Its reference
            // ref4 stays allocated but unused otherwise.
            if (showRetry.value) {
                val marginBottom = dimensionResource(AppResourceIds.splash_retry_button_margin_bottom)
                val retry = StringRes.retry
                // Keying on the margin means the constraint block is rebuilt only when the
                // resolved dimension changes, for example after a configuration change.
                val retryConstraintsBlock = remember(marginBottom) { ConstrainBottomToParent(marginBottom) }
                val retryModifier = modifierCompanion
                    .constrainAs(ref4, retryConstraintsBlock)
                    .width(dimensionResource(AppResourceIds.splash_retry_button_width))
                    .height(dimensionResource(AppResourceIds.default_button_height))
                val viewModel = presenter
                // Keyed on the view model, so the click handler keeps its identity across
                // recompositions and is rebuilt only when the view model changes.
                val onClickBlock = remember(viewModel) { RetryClick(viewModel) }
                SecondaryLabeledButton(retryModifier, retry, 0L, false, onClickBlock)
            }

            if (showLoading.value) {
                val loaderSize = dimensionResource(AppResourceIds.splash_loading_size)
                val loaderBottomDp = dimensionResource(AppResourceIds.splash_loading_margin_bottom)
                // The loader's size and margin are resolved outside the content block and then
                // captured by it.
                ComposeScaffold.content {
                    // The loader is square: loaderSize is used for both width and height in
                    // DpSize.
                    val loaderConstraintsBlock = remember(loaderBottomDp) { ConstrainBottomWithOffset(loaderBottomDp) }
                    LoadingDots(
                        modifier = modifierCompanion.constrainAs(ref3, loaderConstraintsBlock),
                        size = DpSize(loaderSize, loaderSize),
                        color = AppColors.dotColor
                    )
                }
            }
}
