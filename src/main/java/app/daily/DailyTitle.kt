/*
 * Draws one text title in a full-width box of fixed height with vertical padding. The text sits
 * vertically centered at the box's start edge, inset by the default horizontal margin.
 */
package app.daily

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.renleria.puzzle.R
import res.AppResourceIds
import theme.AppColors

/** The Daily tab's title bar, styled like the Library's (title at the start). */
@Composable
fun DailyTitle() {
    // Padding comes before height, so the vertical padding is added outside the top_bar_height box
    // rather than taken from it.
    Box(
        modifier = Modifier
            .padding(vertical = dimensionResource(AppResourceIds.top_bar_padding))
            .fillMaxWidth()
            .height(dimensionResource(AppResourceIds.top_bar_height)),
    ) {
        // The font size reuses the dimension resource's number as sp: a 20.dp resource gives
        // 20.sp.
        Text(
            text = stringResource(R.string.home_tab_daily),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(horizontal = dimensionResource(AppResourceIds.default_horizontal_margin)),
            color = AppColors.titleText,
            fontSize = dimensionResource(AppResourceIds.home_title_text_size).value.sp,
        )
    }
}
