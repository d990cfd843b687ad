/*
 * Shows a fixed, centered label reading "use +10" as row content, such as a button body.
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
import content.AnimatedVisibilityContent

object UseBonusLabel : AnimatedVisibilityContent<RowScope> {
    @Composable
    override fun RowScope.invoke() {
        // The text and style are constants with no parameters or state, so every place this object
        // is used renders the same label.
        Text(
            text = "使用+10",
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            ),
            textAlign = TextAlign.Center
        )
    }
}
