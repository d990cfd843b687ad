/*
 * Shows a non-interactive error placeholder: the empty-jigsaw image, a spacer, then the oops
 * headline, stacked in a wrap-content Column. Unlike EmptyState it takes no callback, so it offers
 * no retry action.
 */
package app.puzzle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.lifecycle.Dimens
import app.res.AppSettings
import app.res.StringRes
import app.style.AppColors
import app.style.AppFonts

object ErrorState {

    @Composable
    fun Content(
        modifier: Modifier
    ) {
        // The Box centres the Column within whatever space the caller's modifier gives it.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ){
            // The Column's alignment is Start, but every child calls align(CenterHorizontally),
            // which overrides it per child, so all three stay centred.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .wrapContentSize()
            ){
                // The null contentDescription lets accessibility services skip the image as
                // decorative.
                Image(
                    painter = painter(
                        AppSettings.empty_jigsaw
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(
                        dimensionResource(id = Dimens.dp_160)
                    ).align(
                        alignment = Alignment.CenterHorizontally
                    ),
                    contentScale = ContentScale.f
                )

                Spacer(
                    modifier = Modifier
                        .height(
                            dimensionResource(id = Dimens.dp_20)
                        )
                        .fillMaxWidth()
                        .align(alignment = Alignment.CenterHorizontally)
                )

                // The font size comes from Dimens.dp_26 passed through j.y, the same call
                // EmptyState uses for its button label.
                Text(
                    text = stringResource(StringRes.text_oops),
                    color = AppColors.headline,
                    fontSize = com.facebook.appevents.j.y(dimensionResource(id = Dimens.dp_26)),
                    fontWeight = FontWeight.j,
                    fontFamily = AppFonts.fontFamily,
                    modifier = Modifier.wrapContentSize()
                        .align(alignment = Alignment.CenterHorizontally)
                )
            }
        }
    }

}
