/*
 * Draws an empty-list placeholder. An image sits above a rounded button whose label comes from the
 * caller's string resource and whose tap calls onClick. Content is stacked from the top and
 * centred horizontally in a Column built on the caller's modifier.
 */
package app.puzzle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.lifecycle.Dimens
import app.res.AppSettings
import app.style.AppColors
import app.ui.clickable.clickableIndicatedDefault

object EmptyState {

    @Composable
    fun Content(
        modifier: Modifier,
        textRes: Int,
        onClick: () -> Unit
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The null contentDescription lets accessibility services treat the image as
            // decorative.
            Image(
                painter = painter(
                    AppSettings.empty_jigsaw
                ),
                contentDescription = null,
                modifier = Modifier.size(
                    dimensionResource(id = Dimens.dp_160)
                )
            )
            // Modifier order matters here. The first top padding lies outside both the click
            // target and the background. The fixed size from Dimens.dp_160 and Dimens.dp_260
            // defines both. The last vertical padding lies inside them, so it only insets the
            // label. remember(onClick) keeps the same wrapper lambda across recompositions until
            // onClick itself changes.
            Box(
                // the button starts from the caller's modifier as well
                modifier = modifier
                    .padding(
                        top = dimensionResource(id = Dimens.dp_20)
                    )
                    .wrapContentSize()
                    .size(
                        width = dimensionResource(id = Dimens.dp_160),
                        height = dimensionResource(id = Dimens.dp_260)
                    )
                    .clickableIndicatedDefault(onClick = remember(onClick) { { onClick() } })
                    .background(
                        color = AppColors.buttonBackground,
                        shape = RoundedCornerShape(
                            dimensionResource(id = Dimens.dp_60)
                        )
                    )
                    .padding(
                        vertical = dimensionResource(id = Dimens.dp_16)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // maxLines = 1 keeps a long label on a single line inside the fixed-width button.
                Text(
                    text = stringResource(id = textRes),
                    color = AppColors.buttonText,
                    fontSize = com.facebook.appevents.j.y(dimensionResource(Dimens.dp_20)),
                    maxLines = 1
                )
            }
        }
    }

}
