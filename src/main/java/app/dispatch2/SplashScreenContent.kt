package app.dispatch2

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.launch.MainViewModel
import app.puzzle.ui.Buttons
import app.puzzle.ui.CoinsPainterHolder
import app.puzzle.ui.ComposeScaffold
import app.res.AppResourceIds
import app.res.AppSettings
import app.res.StringRes
import kotlin.jvm.internal.Lambda

/**
 * Splash screen content: top and bottom backgrounds, the logo, and optionally a retry button and a loading indicator.
 */
@Suppress("UNCHECKED_CAST")
class SplashScreenContent(
    @JvmField val trigger: MutableState<Unit>,
    @JvmField val layoutScope: ConstraintLayoutScope,
    @JvmField val onRetry: () -> Unit,
    @JvmField val presenter: MainViewModel,
    @JvmField val showRetry: State<Boolean>,
    @JvmField val showLoading: State<Boolean>
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        val composer = composerArg as Composer
        // The body is skipped only when the low two bits of changed equal 2 and the composer
        // reports it may skip.
        if (((changed as Number).toInt() and 3) == 2 && composer.c()) {
            composer.m()
        } else {
            trigger.value = Unit
            val scope = layoutScope
            // Reset the layout scope before its references are created again
            scope.a.g.clear()
            // The counter goes back to zero so the five b() calls below hand out references in the
            // same order every pass: top, logo, bottom, loader, retry.
            scope.c = 0
            // Every composer.r() group must be closed by a matching composer.o() on every path.
            // This outer group is closed by the last o() call.
            composer.r(1365519265)
            val temp = scope.b
            // The reference holder is created lazily once and reused on later passes.
            if (temp == null) {
                scope.b = scope.ConstrainedLayoutReferences()
            }
            val ref0 = scope.b()
            val ref1 = scope.b()
            val ref2 = scope.b()
            val ref3 = scope.b()
            val ref4 = scope.b()
            val modifierCompanion = Modifier.Companion
            val fillWidth = SizeKt.a
            val empty = Composer.Companion.a

            val topModifier = SizeKt.d(fillWidth, PrimitiveResources_androidKt.a(AppResourceIds.splash_bg_top_height, composer))
            composer.r(1706622479)
            // Constraint blocks without inputs are remembered in the slot table and built only on
            // the first composition.
            var topConstraints = composer.H()
            if (topConstraints === empty) {
                topConstraints = TopBackgroundConstraints
                composer.C(topConstraints)
            }
            val topConstraintsBlock = topConstraints as Function1<ConstrainScope, Unit>
            composer.o()
            val topRefModifier = ConstraintLayoutScope.a(topModifier, ref0, topConstraintsBlock)
            val topPainter = CoinsPainterHolder.painter(AppSettings.splash_screen_bg_top, composer, 0)
            val backgroundScale = ContentScale.Companion.a
            ImageKt.a(topPainter, topRefModifier, null, backgroundScale, 0f, null, composer, 24624, 104)

            val bottomModifier = SizeKt.d(fillWidth, PrimitiveResources_androidKt.a(AppResourceIds.splash_bg_bottom_height, composer))
            composer.r(1706640821)
            var bottomConstraints = composer.H()
            if (bottomConstraints === empty) {
                bottomConstraints = BottomBackgroundConstraints
                composer.C(bottomConstraints)
            }
            val bottomConstraintsBlock = bottomConstraints as Function1<ConstrainScope, Unit>
            composer.o()
            val bottomRefModifier = ConstraintLayoutScope.a(bottomModifier, ref2, bottomConstraintsBlock)
            ImageKt.a(CoinsPainterHolder.painter(AppSettings.splash_screen_bg_bottom, composer, 0), bottomRefModifier, null,
                backgroundScale, 0f, null, composer, 24624, 104)

            val logoModifier = SizeKt.d(
                SizeKt.q(modifierCompanion, PrimitiveResources_androidKt.a(AppResourceIds.splash_logo_width, composer)),
                PrimitiveResources_androidKt.a(AppResourceIds.splash_logo_height, composer)
            )
            composer.r(1706660388)
            var logoConstraints = composer.H()
            if (logoConstraints === empty) {
                logoConstraints = LogoConstraints
                composer.C(logoConstraints)
            }
            val logoConstraintsBlock = logoConstraints as Function1<ConstrainScope, Unit>
            composer.o()
            val logoRefModifier = ConstraintLayoutScope.a(logoModifier, ref1, logoConstraintsBlock)
            ImageKt.a(CoinsPainterHolder.painter(AppSettings.splash_screen_logo, composer, 0), logoRefModifier, null,
                ContentScale.Companion.b, 0f, null, composer, 24624, 104)

            // This group is closed whether or not the retry button is shown, keeping the slot
            // layout the same in both states.
            composer.r(1706674436)
            if (showRetry.value) {
                val marginBottom = PrimitiveResources_androidKt.a(AppResourceIds.splash_retry_button_margin_bottom, composer)
                val retry = StringRes.retry
                composer.r(1706682355)
                val marginChanged = composer.t(marginBottom)
                var retryConstraints = composer.H()
                // The retry constraints are rebuilt whenever the bottom margin changes, because
                // the block captures that margin.
                if (marginChanged || retryConstraints === empty) {
                    retryConstraints = ConstrainBottomToParent(marginBottom)
                    composer.C(retryConstraints)
                }
                val retryConstraintsBlock = retryConstraints as Function1<ConstrainScope, Unit>
                composer.o()
                val retryModifier = SizeKt.d(
                    SizeKt.q(
                        ConstraintLayoutScope.a(modifierCompanion, ref4, retryConstraintsBlock),
                        PrimitiveResources_androidKt.a(AppResourceIds.splash_retry_button_width, composer)
                    ),
                    PrimitiveResources_androidKt.a(AppResourceIds.default_button_height, composer)
                )
                composer.r(1706695470)
                val viewModel = presenter
                val presenterChanged = composer.J(viewModel)
                var onClick = composer.H()
                // The click lambda is recreated when presenter changes, so it never calls a stale
                // view model.
                if (presenterChanged || onClick === empty) {
                    onClick = RetryClick(viewModel)
                    composer.C(onClick)
                }
                val onClickBlock = onClick as Function0<Unit>
                composer.o()
                Buttons.SecondaryLabeledButton(retryModifier, retry, 0L, false, onClickBlock, composer, 0)
            }
            composer.o()

            composer.r(1706700322)
            if (showLoading.value) {
                val loaderSize = PrimitiveResources_androidKt.a(AppResourceIds.splash_loading_size, composer)
                val loaderBottomDp = PrimitiveResources_androidKt.a(AppResourceIds.splash_loading_margin_bottom, composer)
                // The loader is placed against ref3 inside the same layout scope, with the given
                // size and bottom margin.
                ComposeScaffold.content(
                    ComposableLambdaKt.c(-576358715, FooterBar(loaderSize, scope, ref3, loaderBottomDp), composer),
                    composer,
                    6
                )
            }
            composer.o()
            composer.o()
        }
        return Unit
    }
}
