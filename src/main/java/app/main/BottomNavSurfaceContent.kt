/*
 * Lays out the bottom bar's tab content in a full-size row with its own background, centred
 * vertically. The row is marked as a selectable group so accessibility services treat the tabs as
 * one set of choices.
 */
package app.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import theme.NavRowBackground

@Composable
fun BottomNavSurfaceContent(
    content: @Composable RowScope.() -> Unit
) {
    // Children that take weight fill all the space, which leaves SpaceBetween nothing to spread.
    Row(
        modifier = Modifier.fillMaxSize()
            .selectableGroup()
            .background(NavRowBackground, RectangleShape),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}
