/*
 * Draws one theme grid cell. It looks up the theme at the given index, makes the cell clickable to
 * report that theme, labels it by theme id for accessibility, and draws it through themeItem with
 * the current selection.
 */
package puzzle.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ThemeConfig
import app.ui.clickable.clickableWithDefaults
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

class ThemeGridItem(private val themes:List<ThemeConfig>, private val onSelected:(ThemeConfig)->Unit,
                    private val selected:ThemeConfig)
{
    @Composable
    operator fun invoke(item:LazyGridItemScope, index:Int)
    {
        val themeScheme=themes[index]
        themeItem(Modifier.clickableWithDefaults{ onSelected(themeScheme) }.semantics { contentDescription = "theme ${themeScheme.info.id}" }, themeScheme, selected)
    }
}
