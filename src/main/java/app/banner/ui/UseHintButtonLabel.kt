/*
 * Holds row content for a button-like label. It shows one centered "使用+1" text in bold white 12sp
 * type, and needs a RowScope receiver, so it can only be used where a row lambda is expected.
 */
package app.banner.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

val UseHintButtonLabel: @Composable RowScope.() -> Unit = {
    val textStyle = TextStyle(
        color = Color(0xFFFFFFFF),
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold
    )
    Text(
        "使用+1",
        textAlign = TextAlign.Center,
        style = textStyle
    )
}
