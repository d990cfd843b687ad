/*
 * Draws a bottom-sheet style dialog that offers reward coins. RewardCoinsContent lays out, top to
 * bottom: a close icon, a coins picture with a reward badge over it, a title, a message, and a
 * rounded confirm button with a watch-ad icon. It reports taps only through its two callbacks and
 * holds no state. RewardDialogContent decides whether the dialog exists, from a caller-owned flag
 * and a nullable action state. It wraps the content in a bottom-aligned Dialog and routes the
 * close tap through a local dismiss flag. Confirm passes the action state back to the caller.
 */
package app.reward

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.puzzle.ui.CoinsPainterHolder
import app.puzzle.ui.defaultTextStyle
import app.puzzle.ui.DialogAlignment
import app.puzzle.ui.DialogProperties
import app.puzzle.ui.Dialog
import model.PuzzleActionState
import app.ui.clickable.clickableWithOptions
import theme.AppColors
import theme.AppFonts
import res.AppResourceIds
import res.AppSettings
import res.StringRes

@Composable
fun RewardCoinsContent(onConfirmClick: () -> Unit, onDismiss: () -> Unit) {
    // Reused for both sides of the close icon and for the confirm button's end padding.
    val coinDialogHorizontalPadding = dimensionResource(AppResourceIds.default_horizontal_margin)
    // Same resource as titlePadding below; used here only as the close icon's top padding.
    val dialogPadding = dimensionResource(AppResourceIds.dialog_horizontal_padding)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {

        // Padding is applied before size and clickable, so the tap area is just the sized icon,
        // not its margins.
        Image(
            painter = CoinsPainterHolder.painter(AppSettings.icon_close),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.End)
                .padding(
                    start = coinDialogHorizontalPadding,
                    end = coinDialogHorizontalPadding,
                    top = dialogPadding
                )
                .size(dimensionResource(AppResourceIds.reward_dialog_coins_close_size))
                .clickableWithOptions(onClick = onDismiss)
        )

        // Top padding precedes width and height, so it adds space above a box of fixed size.
        Box(modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(
                top = dimensionResource(AppResourceIds.reward_dialog_coins_image_padding_top)
            )
            .width(dimensionResource(AppResourceIds.reward_dialog_coins_image_width))
            .height(dimensionResource(AppResourceIds.reward_dialog_coins_image_height))
            ) {
            // Drawn first, filling the box as the backdrop.
            Image(painter = CoinsPainterHolder.painter(AppSettings.reward_coins_image), contentDescription = null, modifier = Modifier.fillMaxSize())
            // Declared after the coins image in the same Box, so this badge draws over it, pinned
            // to the bottom centre.
            Image(
                painter = CoinsPainterHolder.painter(AppSettings.icon_reward_10),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .width(dimensionResource(AppResourceIds.reward_dialog_number_text_image_width))
                    .height(dimensionResource(AppResourceIds.reward_dialog_number_text_image_height))
            )

        }

        val titlePadding = dimensionResource(AppResourceIds.dialog_horizontal_padding)

        // A dimension read as dp is turned into sp by its number alone: a value of 18dp becomes
        // 18.sp, which then scales with the user's font size.
        Text(
            text = stringResource(StringRes.reward_coins_dialog_title),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(
                    start = titlePadding,
                    end = titlePadding,
                    top = dimensionResource(AppResourceIds.reward_dialog_coins_title_padding_top)
                )
                .wrapContentHeight(),
            color = AppColors.dialogTitle,
            fontSize = dimensionResource(AppResourceIds.reward_dialog_coins_title_text_size).value.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.primary
        )
        // Unlike the title, this text is centre-aligned, so wrapped lines stay centred.
        Text(
            text = stringResource(StringRes.reward_coins_dialog_text),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(
                    start = titlePadding,
                    end = titlePadding,
                    top = dimensionResource(AppResourceIds.reward_dialog_coins_msg_padding_top)
                )
                .wrapContentHeight(),
            color = AppColors.dialogMessage,
            fontSize = dimensionResource(AppResourceIds.reward_dialog_coins_msg_text_size).value.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.primary,
            textAlign = TextAlign.Center
        )

        // Half of this height becomes the corner radius: a 48dp button gets 24dp corners, which
        // gives fully round ends.
        val defaultButtonHeight = dimensionResource(AppResourceIds.default_button_height)
        // Padding comes first, so neither the click area nor the background covers the margins.
        // Top and bottom both use the padding_top resource. Start uses titlePadding, while end
        // uses coinDialogHorizontalPadding.
        Box(
            modifier = Modifier
                .padding(
                    top = dimensionResource(AppResourceIds.reward_dialog_coins_confirm_button_padding_top),
                    bottom = dimensionResource(AppResourceIds.reward_dialog_coins_confirm_button_padding_top),
                    start = titlePadding,
                    end = coinDialogHorizontalPadding
                )
                .fillMaxWidth()
                .clickableWithOptions { onConfirmClick() }
                .height(defaultButtonHeight)
                .background(
                    color = AppColors.buttonBackground,
                    shape = RoundedCornerShape(defaultButtonHeight / 2)
                ),
            contentAlignment = Alignment.Center
        ) {
            // Keeps the label and icon together as one centred group inside the button.
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .wrapContentHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(StringRes.reward_coins_dialog_button_text),
                    style = defaultTextStyle
                )

                // Follows the label, separated from it by its start padding.
                Image(
                    painter  = CoinsPainterHolder.painter(AppSettings.icon_watch_ad_white),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = dimensionResource(AppResourceIds.reward_dialog_ads_icon_padding))
                        .size(dimensionResource(AppResourceIds.reward_dialog_ads_icon_size))
                )

            }
        }

    }
}

/**
 * Shows the dialog only while showDialog is true and puzzleActionState is non-null. Any other
 * combination forces showDialog to false.
 */
@Composable
fun RewardDialogContent(showDialog: MutableState<Boolean>, puzzleActionState: PuzzleActionState?, onConfirmClick: (PuzzleActionState) -> Unit) {
    // Inside this branch puzzleActionState is smart-cast to non-null, which lets the confirm
    // lambda pass it on without a check.
    if (showDialog.value && puzzleActionState != null) {
        // Remembered only while this branch is composed, so each new showing starts with the flag
        // false.
        val dismissCallback = remember { mutableStateOf(false) }
        // The close icon never touches showDialog. It only sets this flag, which reaches Dialog as
        // isDismissRequest. showDialog is cleared only from onDismissRequest.
        val isVisible = dismissCallback.value
        Dialog(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = AppColors.dialogBackground,
                    shape = RoundedCornerShape(
                        topStart = dimensionResource(AppResourceIds.dialog_bg_round),
                        topEnd = dimensionResource(AppResourceIds.dialog_bg_round)
                    )
                ),
            isDismissRequest = isVisible,
            properties = DialogProperties(
                alignment = DialogAlignment.BOTTOM,
                enableBackButtonDismiss = true
            ),
            onDismissRequest = { showDialog.value = false }
        ) {
            // Confirm does not change showDialog here, so closing the dialog after a confirm is up
            // to the caller's callback.
            RewardCoinsContent(
                onConfirmClick = { onConfirmClick(puzzleActionState) },
                onDismiss = { dismissCallback.value = true }
            )
        }
    } else {
        // A true flag with a null state is reset here during composition. A state that arrives
        // later therefore does not open the dialog unless the flag is set again.
        showDialog.value = false
    }
}
