/*
 * Lays out the library top bar, with the library tab title at the start and a coin counter at the
 * end, both inset by the same horizontal margin.
 */
package app.banner.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.coins.CoinsTopBar
import theme.AppColors
import res.AppResourceIds
import res.StringRes
import androidx.compose.ui.unit.sp
import effect.AnchorMode

@Composable
fun LibraryTopBar(
    coinCount: () -> Int,
    coinClick: () -> Unit,
) {
    // The vertical padding is applied before the height, so the bar takes top_bar_height plus
    // twice top_bar_padding in total.
    Box(
        modifier = Modifier
            .padding(vertical = dimensionResource(AppResourceIds.top_bar_padding))
            .fillMaxWidth()
            .height(dimensionResource(AppResourceIds.top_bar_height)),
    ) {
        // 首页标题样式
        val hMargin = dimensionResource(AppResourceIds.default_horizontal_margin)
        // The font size reuses the dimension's dp number as sp, so a 20dp resource gives 20.sp,
        // which then scales with the user's font setting.
        Text(
            text = stringResource(StringRes.home_tab_library),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(horizontal = hMargin),
            color = AppColors.titleText,
            fontSize = dimensionResource(AppResourceIds.home_title_text_size).value.sp,
        )
        // coinCount is called here, while this composable composes, and only the resulting Int is
        // passed down. The click is wrapped in a lambda remembered per coinClick.
        CoinsTopBar(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = hMargin),
            scene = AnchorMode.LibCoins,
            coinCount = coinCount(),
            onClick = remember(coinClick) { { coinClick() } },
        )
    }
}
