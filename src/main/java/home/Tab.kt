package home

import app.main.HomeDailyTab
import app.main.HomeLibraryTab
import app.main.HomeMyTab

/** The home tabs a push "page" action selects, with their routes. */
enum class Tab(val route: String) {
    Daily(HomeDailyTab.instance.route),
    My(HomeMyTab.instance.route),
    Library(HomeLibraryTab.instance.route),
}
