/*
 * Builds the bottom navigation bar: a thin divider above a fixed-height surface whose row holds
 * the tabs. The current route is read from the NavController's back stack flow and passed down to
 * BottomNavRowContent, which marks the matching tab and navigates on taps. BottomNavigationSurface
 * wraps BottomNavSurfaceContent in a Material3 Surface.
 */
package app.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import com.renleria.puzzle.R
import theme.NavContainerBackground
import theme.NavDividerColor

@Composable
fun ShowBottomNavigation(
    navController: NavController,
    tabs: Array<BottomNavTab>
) {
    // The value is null until the first back stack entry arrives, so no tab is selected on the
    // first frame. Each later entry recomposes with its destination's route.
    val currentRoute = navController.currentBackStackEntryFlow.collectAsState(
        initial = null
    ).value?.destination?.route

    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight()
            .background(NavContainerBackground, RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Divider line whose height comes from the px_1 dimension.
        Box(
            modifier = Modifier.fillMaxWidth().height(dimensionResource(R.dimen.px_1))
                .background(NavDividerColor, RectangleShape)
        )
        BottomNavigationSurface(
            modifier = Modifier.fillMaxWidth().height(dimensionResource(R.dimen.home_bottom_nav_height))
        ) {
            BottomNavRowContent(tabs, currentRoute)
        }
    }
}

/**
 * The defaults follow Material3's NavigationBar: a primary container colour, its matching content
 * colour and the default navigation bar elevation.
 */
@Composable
@JvmName("BottomNavigationSurface")
fun BottomNavigationSurface(
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colorScheme.primary,
    contentColor: Color = contentColorFor(containerColor),
    tonalElevation: Dp = NavigationBarDefaults.Elevation,
    content: @Composable RowScope.() -> Unit
) {
    Surface(
        modifier = modifier,
        color = containerColor,
        contentColor = contentColor,
        tonalElevation = tonalElevation
    ) {
        // The row paints NavRowBackground over the whole surface, so the surface colour is covered
        // wherever the row fills it.
        BottomNavSurfaceContent(content)
    }
}
