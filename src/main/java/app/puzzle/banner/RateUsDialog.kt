/*
 * Shows a bottom-aligned rate-us dialog: a card with a title, a message, a rate button and a
 * cancel button, topped by an icon that straddles the card's top edge. RateUsDialogHost composes
 * it only while showDialog is true and sends the rate tap to onConfirmClick. Cancel does not close
 * the dialog itself. It raises a remembered flag passed to Dialog as isDismissRequest, and
 * showDialog is reset only from the Dialog's onDismissRequest.
 */
package app.puzzle.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.puzzle.ui.Dialog
import app.puzzle.ui.DialogAlignment
import app.puzzle.ui.DialogProperties
import app.puzzle.ui.LabeledButton
import app.puzzle.ui.PrimaryLabeledButton
import app.puzzle.ui.CoinsPainterHolder
import res.AppSettings
import com.renleria.puzzle.R
import res.StringRes
import theme.AppColors
import theme.AppFonts

/**
 * Holds no state: both buttons only forward their clicks, so the caller decides how to confirm and
 * how to dismiss.
 */
@Composable
private fun RateUsDialogContent(
    onRateClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    Box(Modifier.fillMaxWidth().wrapContentHeight(), Alignment.TopStart) {
        val titleIconSize = dimensionResource(R.dimen.rate_us_title_icon_size)
        // The icon overlaps the top edge of the dialog by half its size.
        val titleIconHalfSize = titleIconSize / 2
        // Starts half an icon below the Box's top, so the icon's lower half sits over the card;
        // only the top corners are rounded.
        Column(
            Modifier
                .padding(top = titleIconHalfSize)
                .fillMaxWidth()
                .wrapContentSize()
                .background(
                    AppColors.Surface,
                    RoundedCornerShape(
                        topStart = dimensionResource(R.dimen.dialog_bg_round),
                        topEnd = dimensionResource(R.dimen.dialog_bg_round)
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val horizontalPadding = dimensionResource(R.dimen.rate_us_text_padding_horizontal)
            // Top padding adds the half icon again so the title clears the icon. With an 80dp
            // icon, the card starts at 40dp, the icon ends at 80dp and the title starts at 80dp
            // plus rate_us_title_padding_top. The font size reuses the dimension's dp number as
            // sp, so 18dp becomes 18.sp and follows the user's font scale.
            Text(
                text = stringResource(StringRes.rate_us_title),
                modifier = Modifier.padding(
                    start = horizontalPadding,
                    top = dimensionResource(R.dimen.rate_us_title_padding_top) + titleIconHalfSize,
                    end = horizontalPadding
                ).wrapContentSize(),
                color = AppColors.TextPrimary,
                fontSize = dimensionResource(R.dimen.rate_us_title_text_size).value.sp,
                fontFamily = AppFonts.Main,
                fontWeight = FontWeight.Bold
            )
            // Only the message sets TextAlign.Center, so its wrapped lines are centered one by
            // one; the title's lines keep the default alignment.
            Text(
                text = stringResource(StringRes.rate_us_msg),
                modifier = Modifier.padding(
                    start = horizontalPadding,
                    top = dimensionResource(R.dimen.rate_us_msg_text_padding_top),
                    end = horizontalPadding
                ).wrapContentSize(),
                color = AppColors.TextSecondary,
                fontSize = dimensionResource(R.dimen.rate_us_msg_text_size).value.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.Main,
                textAlign = TextAlign.Center
            )
            // The rate action just calls onRateClick; nothing here closes the dialog for it.
            LabeledButton(
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.rate_us_button_confirm_padding_top)
                ).padding(
                    horizontal = dimensionResource(R.dimen.dialog_horizontal_padding)
                ).fillMaxWidth(),
                text = StringRes.settings_rate_us,
                onClick = { onRateClick() }
            )
            // Cancel forwards to onCancelClick; clickDelayMillis of 500L and enabled go to
            // PrimaryLabeledButton unchanged.
            PrimaryLabeledButton(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.dialog_horizontal_padding)
                ).padding(
                    top = dimensionResource(R.dimen.rate_us_button_cancel_padding_top),
                    bottom = dimensionResource(R.dimen.rate_us_button_cancel_padding_bottom)
                ).fillMaxWidth(),
                text = StringRes.cancel,
                clickDelayMillis = 500L,
                enabled = true,
                onClick = { onCancelClick() }
            )
        }
        // Declared after the Column, so it draws on top. Its height wraps the icon and the outer
        // Box places it at the top, which puts the icon over the card's top edge.
        Box(Modifier.fillMaxWidth().wrapContentHeight()) {
            // Centered horizontally by align(Center) inside the full-width Box; it has no content
            // description.
            Image(
                painter = CoinsPainterHolder.painter(AppSettings.rate_us_title_icon),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center).size(titleIconSize)
            )
        }
    }
}

@Composable
fun RateUsDialogHost(
    showDialog: MutableState<Boolean>,
    onConfirmClick: () -> Unit,
) {
    // Leaving this branch drops the remembered flag, so each reopening starts with
    // isDismissRequest false.
    if (showDialog.value) {
        val isDismissRequestState = remember { mutableStateOf(false) }

        // onDismissRequest is the only place showDialog goes back to false. RateUsDialogContent
        // gets onConfirmClick as its rate action and, as the trailing lambda, a cancel action that
        // only sets isDismissRequestState.
        Dialog(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            isDismissRequest = isDismissRequestState.value,
            properties = DialogProperties(
                alignment = DialogAlignment.BOTTOM,
                usePlatformDefaultWidth = true,
            ),
            onDismissRequest = { showDialog.value = false },
            content = { RateUsDialogContent({ onConfirmClick() }) { isDismissRequestState.value = true } }
        )
    }
}
