/*
 * Draws a full-width rounded button: a top row with a coin icon and the uc number, and a label
 * line below it. Tapping anywhere on the column calls onClick. Each time the coin icon is laid out
 * or moved, its coordinates go to onCoinsIconPositioned, so other code can learn where the icon is
 * on screen. Both texts take their size from dimension resources read as sp.
 */
package app.collection.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.ui.clickable.clickableIndicatedDefault
import theme.AppColors
import theme.AppFonts
import androidx.compose.ui.unit.sp
import app.puzzle.ui.onCoinsIconPositioned
import app.puzzle.ui.CoinsPainterHolder
import com.renleria.puzzle.R

@Composable
fun UnlockButton(modifier: Modifier,isNetwork:Boolean,uc: Int,onClick:() -> Unit) {
    // The first padding acts as an outer margin, and because it comes before clickable, the margin
    // itself does not respond to taps. Shadow and background share the same corner radius, so the
    // rounded fill and its shadow line up. The last padding follows background, so it adds
    // vertical space inside the coloured area.
    Column(
        modifier = modifier
            .padding(
                horizontal = dimensionResource(id = R.dimen.collection_detail_unlock_button_margin_horizontal),
                vertical = dimensionResource(id = R.dimen.collection_detail_unlock_button_margin_bottom)
            )
            .clickableIndicatedDefault { onClick.invoke()}
            .fillMaxWidth()
            .wrapContentHeight()
            .shadow(
                dimensionResource(id = R.dimen.elevation_value),
                shape = RoundedCornerShape(
                    dimensionResource(
                        id = R.dimen.collection_detail_unlock_button_round
                    )
                )
            )
            .background(
                AppColors.unlockButtonBackground,
                RoundedCornerShape(
                    dimensionResource(
                        id = R.dimen.collection_detail_unlock_button_round
                    )
                )
            )
            .padding(vertical = dimensionResource(id = R.dimen.collection_detail_unlock_button_padding_vertical)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .wrapContentSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // onGloballyPositioned runs after layout whenever the icon's coordinates change, so
            // the reported position follows scrolling or resizing. ContentScale.Fit keeps the
            // icon's aspect ratio inside the square size box.
            Image(
                painter = CoinsPainterHolder.painter(R.drawable.icon_coins),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        end = dimensionResource(
                            id = R.dimen.collection_detail_unlock_button_text_padding_left
                        )
                    )
                    .size(dimensionResource(id = R.dimen.collection_detail_unlock_button_icon_size))
                    .onGloballyPositioned { coordinates -> onCoinsIconPositioned(coordinates) },
                contentScale = ContentScale.Fit
            )
            // uc is shown with plain toString, with no grouping or formatting, so 1250 renders as
            // "1250". The dimension's dp number is reused as sp, so 16dp becomes 16.sp and then
            // scales with the user's font size.
            Text(
                text = uc.toString(),
                color = AppColors.coinsText,
                fontSize = dimensionResource(id = R.dimen.collection_detail_unlock_button_coins_text_size).value.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.coinsFamily
            )
        }
        // The label comes from a string resource, so it follows the device locale, and it sits
        // centred under the coin row because the Column centres its children horizontally.
        Text(
            text = stringResource(R.string.collection_unlock),
            color = AppColors.unlockText,
            fontSize = dimensionResource(id = R.dimen.collection_detail_unlock_button_text_size).value.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.labelFamily,
            modifier = Modifier.wrapContentSize()
        )
    }
}
