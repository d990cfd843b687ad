/*
 * Draws the card for today's daily puzzle. It is a rounded, shadowed, clickable box. The end side
 * holds the puzzle image, an optional progress badge and a mask, and the start side shows the
 * month name above a two-digit day. Sizes come from dimension resources and colours from
 * AppColors, so layout changes are made there rather than here.
 */
package ne

import android.graphics.Rect
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renleria.puzzle.data.model.DailyDetail
import com.renleria.puzzle.R
import theme.AppColors
import theme.AppFonts
import app.ui.clickable.clickableIndicatedDefault
import display.WindowUtils
import app.puzzle.ui.DailyPuzzleImage
import app.puzzle.ui.ProgressLayout
import app.puzzle.ui.drawablePainter
import java.util.Locale

/**
 * The visibleRect is passed unchanged to DailyPuzzleImage, and onClickItem receives
 * dailyDetail.day when the card is tapped.
 */
@Composable
fun DailyTodayCard(
    dailyDetail: DailyDetail,
    visibleRect: Rect,
    onClickItem: (day: Int) -> Unit
) {
    // Modifier order matters here. The outer padding comes before clickableIndicatedDefault, so
    // taps and the click indication cover only the card and not the spacing around it. The shadow
    // and the background share the same rounded shape, so the shadow follows the card's corners.
    Box(
        Modifier
            .padding(
                top = dimensionResource(id = R.dimen.daily_today_padding_top),
                bottom = dimensionResource(id = R.dimen.daily_today_padding_bottom)
            )
            .padding(horizontal = dimensionResource(id = R.dimen.daily_today_padding_horizontal))
            .clickableIndicatedDefault {
                onClickItem.invoke(dailyDetail.day)
            }
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.daily_today_height))
            .shadow(
                dimensionResource(id = R.dimen.elevation_value),
                RoundedCornerShape(dimensionResource(id = R.dimen.daily_today_round)),
                clip = false
            )
            .background(
                AppColors.cardBackground,
                RoundedCornerShape(dimensionResource(id = R.dimen.daily_today_round))
            )
    ) {
        // The image panel has a fixed width, is pinned to the card's end edge and fills its
        // height. Its children stack in order, so the mask drawn last sits above both the image
        // and the badge.
        Box(
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen.daily_today_image_padding))
                .align(Alignment.CenterEnd)
                .width(dimensionResource(id = R.dimen.daily_today_image_width))
                .fillMaxHeight()
                .background(AppColors.imageBackground)
        ) {
            // Only the end corners are rounded, matching the card's outer edge, while the start
            // edge of the image stays square.
            val round = dimensionResource(id = R.dimen.daily_today_image_round)
            // A padding of 1 / density dp is one physical pixel, for example 1/3 dp at density 3.
            // This leaves a hairline of the panel background around the image.
            DailyPuzzleImage(
                Modifier
                    .padding((1 / WindowUtils.density).dp)
                    .fillMaxSize()
                    .clip(RoundedCornerShape(
                        topEnd = round, bottomEnd = round
                    ))
                    .background(AppColors.imageBackground),
                dailyDetail,
                true,
                visibleRect,
                ContentScale.Crop
            )
            val progress = dailyDetail.attr.progress
            // The badge is added only when progress is positive, so zero or a negative value shows
            // no badge.
            if (progress > 0) {
                val padding = dimensionResource(id = R.dimen.daily_item_progress_padding)
                ProgressLayout(
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(bottom = padding, end = padding),
                    { progress }
                )
            }
            // FillBounds stretches the mask over the whole panel whatever its aspect ratio.
            Image(
                painter = drawablePainter(R.drawable.daily_today_mask),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
        }
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(horizontal = dimensionResource(id = R.dimen.daily_today_month_padding_start))
                .wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The month is used as a zero-based index into the months array. Any value outside 0
            // until array.size, such as 12 for a twelve-entry array or -1, shows an empty label
            // instead of throwing.
            val array = stringArrayResource(id = R.array.months)
            val monthSafe = if (dailyDetail.month < 0 || dailyDetail.month >= array.size) {
                ""
            } else {
                array[dailyDetail.month]
            }
            // The font size takes the dimension's number and reuses it as sp, so a 20dp resource
            // becomes 20sp and follows the user's font scale.
            Text(
                modifier = Modifier
                    .wrapContentSize(),
                text = monthSafe,
                style = TextStyle(
                    color = AppColors.monthText,
                    fontSize = dimensionResource(id = R.dimen.daily_today_month_text_size).value.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.monthFamily
                )
            )
            // The day is zero-padded to two digits using the default locale, so day 7 shows as 07.
            Text(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(
                            id = R.dimen.daily_today_day_padding_top
                        )
                    )
                    .wrapContentSize(),
                text = String.format(Locale.getDefault(), "%02d", dailyDetail.day),
                style = TextStyle(
                    color = AppColors.dayText,
                    fontSize = dimensionResource(id = R.dimen.daily_today_day_text_size).value.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.dayFamily
                )
            )
        }
    }
}
