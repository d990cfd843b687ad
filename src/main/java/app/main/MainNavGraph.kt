package app.main

import androidx.navigation.NavGraphBuilder
import app.jigsaw.ui.ScreenCallbacks

/**
 * The home tabs' graph: ScreenCallbacks kind 12 registers the four tabs in their fixed order, each with its body
 * from HomeComposables. Until the start tab is registered there, AppNavHost hosts nothing.
 */
fun NavGraphBuilder.mainNavGraph() {
    ScreenCallbacks(12).invoke(this)
}
