package app.theme

import androidx.compose.ui.graphics.Color

/**
 * A play theme's colours, given as packed colour values (PlayThemes builds them with ColorKt.Color): the screen's
 * background, the foreground panels (viewer frame), text and icons, the board's back and border, dividers, buttons,
 * and the tips count badge. Themes 4 to 6 leave tipsNumColor at its default.
 */
class ThemeColors @JvmOverloads constructor(
    background: Long,
    fgColor: Long,
    textColor: Long,
    iconColor: Long,
    backColor: Long,
    borderColor: Long,
    dividerColor: Long,
    buttonColor: Long,
    tipsNumBackground: Long,
    tipsNumColor: Long = Color.White.value.toLong(),
) {
    val background = Color(background.toULong())
    val fgColor = Color(fgColor.toULong())
    val textColor = Color(textColor.toULong())
    val iconColor = Color(iconColor.toULong())
    val backColor = Color(backColor.toULong())
    val borderColor = Color(borderColor.toULong())
    val dividerColor = Color(dividerColor.toULong())
    val buttonColor = Color(buttonColor.toULong())
    val tipsNumBackground = Color(tipsNumBackground.toULong())
    val tipsNumColor = Color(tipsNumColor.toULong())
}
