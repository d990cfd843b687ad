/*
 * Builds pill-shaped clickable buttons for Compose. RoundedButtonBox draws a fixed-height box with
 * a fully rounded background and sends taps through clickableWithOptions, and LabeledButton fills
 * it with a localized text label. The primary and secondary variants only choose colors and text
 * styles and then forward to LabeledButton, so sizing and click handling stay in RoundedButtonBox.
 */
package app.puzzle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.ui.clickable.clickableWithOptions
import resutil.pxToSp
import display.WindowUtils
import res.AppResourceIds
import theme.AppColors
import theme.AppFonts

/**
 * These top-level styles are built once, when the file's top-level values are initialized, not on
 * each composition. The text size is a pixel dimension converted to sp.
 */
val defaultTextStyle = TextStyle(
    color = AppColors.defaultButtonText, fontSize = pxToSp(WindowUtils.getDimensionSize(AppResourceIds.default_button_text_size)), fontWeight = FontWeight.Bold, fontFamily = AppFonts.buttonFontFamily
)
val secondaryTextStyle = TextStyle(
    color = AppColors.secondaryButtonText, fontSize = pxToSp(WindowUtils.getDimensionSize(AppResourceIds.default_button_text_size)), fontWeight = FontWeight.Bold, fontFamily = AppFonts.buttonFontFamily
)

@Composable
fun RoundedButtonBox(
    modifier: Modifier,
    onClick: () -> Unit,
    clickDelayMillis: Long,
    enabled: Boolean,
    contentColor: Color,
    content: @Composable BoxScope.() -> Unit,
) {
    val buttonHeight = dimensionResource(AppResourceIds.default_button_height)
    // Keyed on onClick, so the wrapper lambda keeps the same instance across recompositions until
    // a different callback is passed in.
    val onButtonClick = remember(onClick) { { onClick() } }
    // The corner radius is half the height, so both ends are semicircles. For example, a 48dp
    // height gives 24dp corners.
    Box(
        modifier = modifier
            .clickableWithOptions(enabled = enabled, clickDelayMillis = clickDelayMillis, onClick = onButtonClick)
            .height(buttonHeight)
            .background(contentColor, RoundedCornerShape(buttonHeight / 2)),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/**
 * text is a string resource id, resolved with stringResource on each composition. The click delay
 * defaults to 500 milliseconds.
 */
@Composable
fun LabeledButton(
    modifier: Modifier,
    text: Int,
    textStyle: TextStyle = defaultTextStyle,
    clickDelayMillis: Long = 500,
    enabled: Boolean = true,
    contentColor: Color  = AppColors.defaultButtonBackground,
    onClick: () -> Unit,
) {
    RoundedButtonBox(modifier, onClick = onClick, clickDelayMillis, enabled, contentColor) {
        Text(text = stringResource(text), style = textStyle)
    }
}

@Composable
fun PrimaryLabeledButton(modifier: Modifier, text: Int, clickDelayMillis: Long, enabled: Boolean, onClick: () -> Unit) {
    LabeledButton(modifier, text, secondaryTextStyle, clickDelayMillis, enabled, AppColors.primaryButtonBackground, onClick)
}

@Composable
fun SecondaryLabeledButton(modifier: Modifier, text: Int, clickDelayMillis: Long, enabled: Boolean, onClick: () -> Unit) {
    LabeledButton(modifier, text, clickDelayMillis = 500L, enabled = true, contentColor = AppColors.secondaryButtonBackground, onClick = onClick)
}
