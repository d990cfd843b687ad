/*
 * Shows a rounded progress badge whose content depends on an integer percentage. Below 100 it
 * prints the number with a percent sign, and at 100 or more it switches to a finished icon.
 */
package app.puzzle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import res.AppResourceIds
import res.AppSettings
import theme.AppColors
import theme.AppFonts

@Composable
fun ProgressLayout(modifier: Modifier, progressProvider: () -> Int) {
    // The provider is called during composition, and the value it returns picks the branch. For
    // example, 42 shows "42%", while 100 or 120 shows the icon.
    val progress = progressProvider()
    // wrapContentSize lets the badge shrink to its content, but widthIn keeps it at least the
    // minimum width, so short labels such as "5%" do not make it narrower.
    Box(
        modifier = modifier
            .wrapContentSize()
            .widthIn(min = dimensionResource(AppResourceIds.progress_layout_min_width))
            .background(AppColors.progressBackground, RoundedCornerShape(dimensionResource(AppResourceIds.progress_layout_round_size)))
            .padding(horizontal = dimensionResource(AppResourceIds.progress_layout_padding_horizontal), vertical = dimensionResource(AppResourceIds.progress_layout_padding_vertical)),
        contentAlignment = Alignment.Center
    ) {
        if (progress >= 100) {
            Image(painter = CoinsPainterHolder.loadPainter(AppSettings.progress_finished), contentDescription = null, modifier = Modifier.size(dimensionResource(AppResourceIds.progress_layout_finished_icon_size)))
        } else {
            // The dimension's numeric value is reused as an sp count, so a 14dp resource becomes
            // 14.sp.
            Text(text = "$progress%", color = AppColors.progressText, fontSize = dimensionResource(AppResourceIds.progress_layout_text_size).value.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.progressFontFamily)
        }
    }
}
