/*
 * Maps each of the four bottom-tab destinations to its screen composable, as lambdas shaped like a
 * navigation composable entry. Each lambda ignores the back stack entry it receives, and @JvmField
 * exposes every lambda as a plain static field.
 */
package app.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import fourthtab.FourthTabScreen
import app.daily.Content
import app.puzzle.library.libraryScreen
import thirdtab.ThirdTabScreen

object RouteTransitionContent {

    @JvmField
    val firstScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        libraryScreen()
    }

    @JvmField
    val secondScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        Content()
    }

    @JvmField
    val thirdScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ThirdTabScreen()
    }

    @JvmField
    val fourthScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        FourthTabScreen()
    }
}
