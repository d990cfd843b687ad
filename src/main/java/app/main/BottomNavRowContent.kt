/*
 * Draws one clickable column per bottom-bar tab inside the caller's row, each with an icon above a
 * single-line label. A tab counts as selected when its route equals currentRoute, and that one
 * flag drives both the icon and the label. A tap asks MainNavigator for the tab's route unless
 * that route is already current.
 */
package app.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.renleria.puzzle.R
import app.ui.clickable.clickableWithDefaults
import resutil.dimenValue
import resutil.pxToSp
import theme.AppFontFamily
import theme.NavTextSelectedColor
import theme.NavTextUnselectedColor
import widget.PuzzleIcon
import app.puzzle.ui.PuzzleTextBlock

/**
 * Declared on RowScope so each column can take a weight, which means it must be called from inside
 * a Row such as the one in BottomNavSurfaceContent.
 */
@Composable
fun RowScope.BottomNavRowContent(
    tabs: Array<BottomNavTab>,
    currentRoute: String?
) {
    tabs.forEach { tab ->
        val selected = currentRoute == tab.route

        // Weight 1 with fill gives every tab an equal share of the row width. For example, four
        // tabs each get a quarter of it.
        val modifier = Modifier.fillMaxHeight().weight(1f, true).clickableWithDefaults {
            // Tapping the tab already shown does nothing, so no duplicate navigation is issued. A
            // null currentRoute never matches, so while it is null any tap navigates.
            if (tab.route != currentRoute) {
                MainNavigator.navigateTo(tab.route)
            }
        }

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            PuzzleIcon(
                tab.icon,
                Modifier.size(dimensionResource(R.dimen.home_bottom_nav_icon_size)),
                tab.iconTint,
                0,
                selected,
                false,
                0f,
                null
            )

            // Both styles share size, weight and family and differ only in colour, so a change in
            // selection changes just the label colour.
            PuzzleTextBlock(
                text = stringResource(tab.label),
                selected = selected,
                selectedStyle = TextStyle(
                    color = NavTextSelectedColor,
                    fontSize = pxToSp(dimenValue(R.dimen.home_bottom_nav_text_size)),
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFontFamily
                ),
                unSelectedStyle = TextStyle(
                    color = NavTextUnselectedColor,
                    fontSize = pxToSp(dimenValue(R.dimen.home_bottom_nav_text_size)),
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFontFamily
                ),
                maxLines = 1
            )
        }
    }
}
