/*
 * Fills the available space with a Box and places the banner stats overlay inside it.
 */
package app.banner.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

val BannerStatsHost: @Composable () -> Unit = {
    Box(Modifier.fillMaxSize()) {
        BannerStats.Content()
    }
}
