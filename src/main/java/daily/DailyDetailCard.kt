/*
 * Draws a Daily grid month header as one bold full-width line: the month name from the months
 * string array, then the year, padded by the daily item margins.
 */
package daily

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.renleria.puzzle.R
import com.renleria.puzzle.data.model.DailyDetail
import theme.AppColors
import theme.AppFonts

/** The header of a month in the Daily grid: its name and year. */
@Composable
fun DailyDetailCard(detail: DailyDetail) {
    // detail.month is used as a 0-based index, so 0 gives the first name in the array, and month
    // 12 with a 12-entry array falls outside it.
    val months = stringArrayResource(id = R.array.months)
    // Like the today card, a month outside the array gives an empty name.
    val month = if (detail.month < 0 || detail.month >= months.size) "" else months[detail.month]
    // The font size resource is read as a Dp, and its number is reused as sp, so a value of 18dp
    // gives 18sp text.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen.daily_item_margin_horizontal),
                vertical = dimensionResource(id = R.dimen.daily_item_margin_vertical)
            ),
        text = "$month ${detail.year}",
        style = TextStyle(
            color = AppColors.monthText,
            fontSize = dimensionResource(id = R.dimen.daily_today_month_text_size).value.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.monthFamily
        )
    )
}
