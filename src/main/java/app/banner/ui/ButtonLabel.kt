/*
 * Renders a cancel or confirm text label inside a row, picked by a numeric index; the two shared
 * instances cover both cases.
 */
package app.banner.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import content.AnimatedVisibilityContent

/**
 * 取消/确认按钮标签
 */
class ButtonLabel(val index: Int) : AnimatedVisibilityContent<RowScope> {

    companion object {
        val CANCEL = ButtonLabel(0)
        val CONFIRM = ButtonLabel(1)
    }

    @Composable
    override fun RowScope.invoke() {
        // Any index other than 0 shows "confirm", not only 1.
        when (index) {
            0 -> Text("cancel")
            else -> Text("confirm")
        }
    }
}
