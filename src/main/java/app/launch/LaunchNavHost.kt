package app.launch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavHostController

/** The app's top-level NavHost (routes from NavStateMapper kind 22, commands from ShareRouter): NavHostContent's body. */
@Composable
internal fun AppNavHost(navController: NavHostController) {
    NavHostContent(navController).invoke(currentComposer, 0)
}
