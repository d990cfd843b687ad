/*
 * Shows a confirmation sheet anchored to the bottom of the screen, with an image, a bold centered
 * message and two full-width buttons. ConfirmDialogHost composes nothing unless showDialog holds
 * true. When it does, it wraps ConfirmDialogContent in a Dialog whose dismiss request runs a
 * StateCheckAction on showDialog. Confirm runs that same kind of action first and then the
 * caller's onConfirmClick. Cancel only sets a local showContent flag, which is handed to Dialog as
 * isDismissRequest. Every size, padding and string comes from resource ids, so layout changes
 * belong in those resources rather than here.
 */
package app.lazy

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import app.dispatch2.StateCheckAction
import app.puzzle.ui.Dialog
import app.puzzle.ui.DialogAlignment
import app.puzzle.ui.DialogProperties
import app.puzzle.ui.LabeledButton
import app.puzzle.ui.PrimaryLabeledButton
import res.AppResourceIds
import res.AppSettings
import res.StringRes
import theme.AppColors
import theme.AppFonts

/**
 * Stateless layout: it keeps no state of its own and only forwards the two button clicks to the
 * callbacks it receives, so the host decides what each click does.
 */
@Composable
fun ConfirmDialogContent(
    onConfirmClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    Column(
        modifier = Modifier.Companion.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The image is decorative, since a null contentDescription makes accessibility services
        // skip it. Its own CenterHorizontally alignment overrides the column's Start alignment,
        // and ContentScale.Fit keeps its aspect ratio inside the square size from resources.
        Image(
            painter = painterResource(AppSettings.select_confirm_dialog_image),
            contentDescription = null,
            modifier = Modifier.Companion
                .align(Alignment.CenterHorizontally)
                .padding(top = dimensionResource(AppResourceIds.select_confirm_dialog_image_padding_top))
                .size(dimensionResource(AppResourceIds.select_confirm_dialog_image_size)),
            contentScale = ContentScale.Fit
        )

        // The dimension resource's numeric value is reused as sp. For example, a 16dp resource
        // becomes 16.sp, so the message follows the user's font scale while the other sizes stay
        // in dp.
        Text(
            text = stringResource(StringRes.select_confirm_text),
            modifier = Modifier.Companion.padding(
                start = dimensionResource(AppResourceIds.select_confirm_dialog_text_padding_horizontal),
                top = dimensionResource(AppResourceIds.select_confirm_dialog_text_padding_top),
                end = dimensionResource(AppResourceIds.select_confirm_dialog_text_padding_horizontal),
            ),
            color = AppColors.dialogText,
            fontSize = dimensionResource(AppResourceIds.select_confirm_dialog_text_size).value.sp,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.fontFamily
            ),
        )


        // The confirm button uses the shared button margin and height, so it lines up with the
        // cancel button below it. Only its top padding comes from a dialog-specific resource.
        LabeledButton(
            modifier = Modifier.Companion
                .padding(
                    start = dimensionResource(AppResourceIds.default_button_margin),
                    top = dimensionResource(AppResourceIds.select_confirm_dialog_confirm_button_padding_top),
                    end = dimensionResource(AppResourceIds.default_button_margin),
                )
                .fillMaxWidth()
                .height(dimensionResource(AppResourceIds.default_button_height)),
            text = StringRes.select_start_new,
            contentColor = AppColors.buttonBackground,
            onClick = {
                onConfirmClick.invoke()
            }
        )

        // Only this last button carries bottom padding, which sets the gap between the sheet's
        // content and its lower edge. It is also the only button given a clickDelayMillis value.
        PrimaryLabeledButton(
            modifier = Modifier.Companion
                .padding(
                    start = dimensionResource(AppResourceIds.default_button_margin),
                    top = dimensionResource(AppResourceIds.select_confirm_dialog_cancel_button_padding_top),
                    end = dimensionResource(AppResourceIds.default_button_margin),
                    bottom = dimensionResource(AppResourceIds.select_confirm_dialog_cancel_button_padding_bottom),
                )
                .fillMaxWidth()
                .height(dimensionResource(AppResourceIds.default_button_height)),
            text = StringRes.cancel,
            clickDelayMillis = 500L,
            enabled = true,
            onClick = {
                onCancelClick.invoke()
            }
        )
    }
}

/**
 * Renders nothing while showDialog is false; showContent separately drives the visibility passed
 * to Dialog.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ConfirmDialogHost(
    showDialog: MutableState<Boolean>,
    onConfirmClick: () -> Unit,
) {
    // When showDialog turns false, the whole Dialog leaves composition and the remembered
    // showContent is discarded. Each later opening therefore starts again with showContent false.
    if (showDialog.value) {
        val showContent = remember {
            mutableStateOf(false)
        }
        // Only the top corners are rounded, matching the BOTTOM alignment that presses the sheet
        // against the bottom edge.
        Dialog(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = AppColors.panelBackground,
                    shape = RoundedCornerShape(
                        topStart = dimensionResource(AppResourceIds.dialog_bg_round),
                        topEnd = dimensionResource(
                            AppResourceIds.dialog_bg_round
                        )
                    )
                ),
            isDismissRequest = showContent.value,
            onDismissRequest = remember(showDialog) {
                // remember keyed on showDialog builds this action once per state object rather
                // than on every recomposition. The unchecked cast, allowed by the function's
                // @Suppress, passes the Boolean state where MutableState<Any?> is expected.
                StateCheckAction(showDialog as MutableState<Any?>, 4)
            }::invoke,
            properties = DialogProperties(
                alignment = DialogAlignment.BOTTOM,
                enableVerticalDrag = true,
            ),
            content = {
                ConfirmDialogContent(
                    onConfirmClick = remember(showDialog, onConfirmClick) {
                        {
                            // Confirm runs the same StateCheckAction on showDialog before the
                            // caller's callback. Keying remember on onConfirmClick as well means a
                            // new callback from the caller yields a new lambda instead of a stale
                            // one.
                            StateCheckAction(showDialog as MutableState<Any?>, 4).invoke()

                            onConfirmClick.invoke()
                        }
                    },
                    onCancelClick = remember(showDialog) {
                        {
                            // Cancel asks the dialog to slide out; its dismissal then clears showDialog.
                            showContent.value = true
                        }
                    }
                )
            }
        )


    }
}
