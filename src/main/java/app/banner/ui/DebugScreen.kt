package app.banner.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The debug route's page: DebugPanelContent on a white page, under the debug overlay (BannerStatsHost). */
@Composable
fun DebugScreen() {
    Box(Modifier.fillMaxSize().background(Color.White).statusBarsPadding()) {
        with(DebugPanelContent) { invoke() }
        BannerStatsHost()
    }
}
