package app.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import fourthtab.FourthTabScreen
import library.libraryScreen
import secondtab.Content
import thirdtab.ThirdTabScreen

/**
 * Each lambda ignores its back stack entry and draws the same screen for any arguments.
 */
object RouteTransitionContent {

    val firstScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        libraryScreen()
    }

    val secondScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        Content()
    }

    val thirdScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ThirdTabScreen()
    }

    val fourthScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        FourthTabScreen()
    }
}
