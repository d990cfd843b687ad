package resutil

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import display.WindowUtils

/** A dimension resource in pixels (0 when it can't be read). */
fun dimenValue(id: Int): Int = WindowUtils.getDimensionSize(id)

/** A text size given in pixels, as sp. */
fun pxToSp(px: Int): TextUnit = (px / WindowUtils.density / WindowUtils.fontScale).sp

/** A text size given as a dimension in dp, as sp. */
fun dpToSp(dp: Dp): TextUnit = (dp.value / WindowUtils.fontScale).sp
