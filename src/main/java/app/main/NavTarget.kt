package app.main

import app.navigation.RouteTemplate

/** Destinations of the home tab host: Home is the tab it starts on, the first of the bar. */
object NavTarget {
    val Home: RouteTemplate = HomeLibraryTab.instance
}
