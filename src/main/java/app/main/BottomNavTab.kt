package app.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.renleria.puzzle.R
import theme.NavTextSelectedColor

/** One cell of the home bottom bar: the tab's route, its icon and the icon's tint when selected, its label. */
class BottomNavTab(
    val route: String,
    @DrawableRes val icon: Int,
    val iconTint: Color,
    @StringRes val label: Int
)

/** The home tabs, in bar order. */
object BottomNavItem {
    @JvmField
    val items: List<BottomNavTab> = listOf(
        BottomNavTab(HomeLibraryTab.instance.route, R.drawable.home_tab_library, NavTextSelectedColor, R.string.home_tab_library),
        BottomNavTab(HomeDailyTab.instance.route, R.drawable.home_tab_daily, NavTextSelectedColor, R.string.home_tab_daily),
        BottomNavTab(HomeCollectionsTab.instance.route, R.drawable.home_tab_collections, NavTextSelectedColor, R.string.home_tab_collections),
        BottomNavTab(HomeMyTab.instance.route, R.drawable.home_tab_my, NavTextSelectedColor, R.string.home_tab_my)
    )
}
