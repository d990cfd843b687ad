package app.main

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.launch.SharedTransitionContent

/** HomeScreenLambda mode 1: a Scaffold whose content is the app's NavHost in a shared-transition scope. */
@Composable
fun HomeScaffold(navController: NavHostController) {
    Scaffold(content = SharedTransitionContent(navController))
}
