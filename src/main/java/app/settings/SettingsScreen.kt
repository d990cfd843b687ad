/*
 * Compose screen that draws the settings page: a header image behind a column with a top bar,
 * three setting cards and a tappable version label, with a banner overlaid. Its state comes from
 * SettingsViewModel, scoped to the nearest ViewModelStoreOwner and collected with lifecycle
 * awareness. The toggle card forwards events to that model, while another card gets an
 * activity-scoped ResultViewModel. Tapping the version flips a local flag that is passed to
 * BannerView.
 */
package app.settings

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renleria.puzzle.R
import app.banner.ui.BannerView
import app.puzzle.board.ResultViewModel
import app.puzzle.ui.CoinsPainterHolder
import app.settings.components.SettingsCard
import theme.AppColors
import theme.AppFonts
import app.ui.clickable.fixStatusBarPadding
import app.ui.clickable.clickableScaled
import app.ui.clickable.clickableWithDefaults

/**
 * Reads its view models through composition locals, so it must run inside a ComponentActivity that
 * provides a ViewModelStoreOwner.
 */
@Composable
fun SettingsScreen() {

    LaunchedEffect(Unit) {
    }

    // The cast throws ClassCastException when the local context is not itself a ComponentActivity,
    // for example a wrapper around one.
    val context = LocalContext.current as ComponentActivity

    // Keyed to the activity's store, so every caller that asks the activity for ResultViewModel
    // gets this same instance for the activity's lifetime.
    val shared: ResultViewModel = viewModel<ResultViewModel>(viewModelStoreOwner = context)

    // The nearest owner may be narrower than the activity; error throws IllegalStateException when
    // none is provided.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current ?: error(
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    )
    // Created once per owner and returned again on later recompositions, so its state survives
    // recomposition and configuration changes.
    val viewModel: SettingsViewModel = viewModel<SettingsViewModel>(
        viewModelStoreOwner = viewModelStoreOwner
    )
    // Collection runs only while the lifecycle is at least STARTED; reading value below makes this
    // composable recompose on each new state.
    val settingState = viewModel.state.collectAsStateWithLifecycle()

    // Kept across recompositions only, because remember does not save it through configuration
    // changes, so the flag returns to false.
    val showBanner = remember { mutableStateOf(false) }

    // Box stacks its children in order: the header image first, the column over it, and BannerView
    // last so it draws on top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = AppColors.pageBackground,
                RectangleShape
            )
    ) {

        // FillWidth scales the image to the full width, keeping its aspect ratio, inside the fixed
        // header height.
        Image(
            painter = CoinsPainterHolder.painter(id = R.drawable.setting_top_bg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.settings_head_height)),
            contentScale = ContentScale.FillWidth
        )

        // 放内容
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.settings_item_padding))
                .fillMaxSize()
        ) {

            // Top
            Box(
                modifier = Modifier
                    .fixStatusBarPadding()
                    .padding(vertical = dimensionResource(id = R.dimen.top_bar_padding))
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.top_bar_height))
            ) {

                // icon
                Image(
                    painter = CoinsPainterHolder.painter(id = R.drawable.icon_black_transparent),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .size(dimensionResource(id = R.dimen.back_icon_size))
                        .clickableScaled(onClick = {})
                )

                // title
                Text(
                    text = stringResource(id = R.string.settings),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .wrapContentSize(),
                    color = AppColors.titleText,
                    fontSize = dimensionResource(id = R.dimen.setting_title_text_size).value.sp,
                    fontFamily = AppFonts.defaultFamily,
                    fontWeight = FontWeight.Bold
                )


            }

            // Sound and vibration
            SettingsCard(null) {
                // Controlled switches: they show a flip only after onIntent updates uiState and the
                // state is collected again.
                with(ToggleRowContent(0, viewModel, settingState)) { invoke() }
            }

            // The dimension used as horizontal padding also sets the gap between cards.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.settings_item_padding)))

            SettingsCard(null) {
                with(PrivacyServiceSettings) { invoke() }
            }

            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.settings_item_padding)))

            SettingsCard(null) {
                // This card is driven by the activity-scoped ResultViewModel, not by
                // SettingsViewModel.
                with(SettingsRowContent(shared, 0)) { invoke() }
            }

            // version
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(id = R.dimen.settings_item_version_margin_top)
                )
            )

            // The version starts as an empty string in the initial state. Converting the
            // dimension's value to sp, e.g. 12dp to 12.sp, makes the text follow the font scale.
            Text(
                text = settingState.value.appVersion,
                color = AppColors.versionText,
                fontSize = dimensionResource(id = R.dimen.settings_item_version_text_size).value.sp,
                fontFamily = AppFonts.defaultFamily,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickableWithDefaults(onClick = {
                        showBanner.value = !showBanner.value
                    })
            )

            // The Column has no scroll modifier, so content taller than the screen cannot be
            // scrolled into view.
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(id = R.dimen.settings_item_version_margin_bottom)
                )
            )

        }

        // Receives the MutableState itself rather than its value, so it reads the same flag that
        // the version tap flips.
        BannerView(
            showBanner = showBanner,
            closeBanner = {}
        )

    }
}
