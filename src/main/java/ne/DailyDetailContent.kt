/*
 * Builds one Daily grid cell as a Box whose modifiers make it tappable, square to the width it is
 * given, and rounded over the image background colour. Inside it the picture, the day label and
 * the progress badge are layered in that order, so each later one draws on top of the earlier
 * ones. The cell holds no state: every value it shows is read from appDailyDetail on each
 * recomposition.
 */
package ne

import android.graphics.Rect
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.puzzle.ui.DailyPuzzleImage
import app.puzzle.ui.ProgressLayout
import app.ui.clickable.clickableIndicatedDefault
import com.renleria.puzzle.R
import com.renleria.puzzle.data.model.DailyDetail
import java.util.Locale
import theme.AppColors
import theme.AppFonts

/**
 * One day cell of the Daily grid: the square picture, its day of the month and, once started, its progress.
 * A tap hands the day to callback.
 */
@Composable
fun DailyDetailContent(
    appDailyDetail: DailyDetail,
    cellBounds: Rect,
    modifier: Modifier,
    callback: (DailyDetail) -> Any?,
) {
    // The same corner radius clips the whole cell, so the picture and the background colour share
    // one rounded shape.
    val round = dimensionResource(id = R.dimen.daily_today_image_round)
    Box(
        modifier
            .clickableIndicatedDefault { callback(appDailyDetail) }
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(round))
            .background(AppColors.imageBackground)
    ) {
        // The picture fills the square cell and is cropped to fit it; cellBounds is handed on to
        // DailyPuzzleImage unchanged.
        DailyPuzzleImage(Modifier.fillMaxSize(), appDailyDetail, false, cellBounds, ContentScale.Crop)
        val padding = dimensionResource(id = R.dimen.daily_item_progress_padding)
        // The day is zero-padded to two digits, so day 7 shows as "07". The font size takes the
        // dimension's number as sp, so a 14dp resource becomes 14sp and follows the user's font
        // scale.
        Text(
            modifier = Modifier.align(Alignment.TopStart).padding(padding),
            text = String.format(Locale.getDefault(), "%02d", appDailyDetail.day),
            style = TextStyle(
                color = AppColors.dayText,
                fontSize = dimensionResource(id = R.dimen.daily_today_day_text_size).value.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.dayFamily
            )
        )
        val progress = appDailyDetail.attr.progress
        // Only a started day, with progress above zero, shows the badge. The value reaches
        // ProgressLayout as a lambda rather than as a plain number.
        if (progress > 0) {
            ProgressLayout(
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(bottom = padding, end = padding),
                { progress }
            )
        }
    }
}
