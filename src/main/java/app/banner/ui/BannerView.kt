/*
 * Draws nothing unless showBanner is true; otherwise it shows a centred white card over a dimmed
 * full screen. Cancel clears the flag and then calls closeBanner. Confirm runs
 * ActionDispatcher(3), clears the flag and navigates to the debug route, but never calls
 * closeBanner.
 */
package app.banner.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.launch.DebugRoute
import app.launch.ShareRouter
import app.navigation.NavRouteOptions
import app.settings.ActionDispatcher

/**
 * The settings' debug banner, shown while showBanner is true (the version text flips it): the version and build time
 * (VersionInfo), cancel (hides it) and confirm (enters debug mode, ActionDispatcher(3), and opens the debug route).
 */
@Composable
fun BannerView(showBanner: MutableState<Boolean>, closeBanner: () -> Unit) {
    // Reading showBanner.value here makes the composable recompose whenever the flag flips, so
    // setting it to false from either button removes the whole overlay.
    if (!showBanner.value) return
    // The scrim is black at about half alpha and covers the screen, so the card sits centred above
    // the settings page.
    Box(Modifier.fillMaxSize().background(Color(0x80000000)), contentAlignment = Alignment.Center) {
        Column(
            Modifier.padding(24.dp).fillMaxWidth().background(Color.White, RoundedCornerShape(12.dp)).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box { with(VersionInfo) { invoke() } }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                // The flag is cleared before closeBanner runs, so the overlay disappears even if
                // closeBanner does nothing else.
                Button(onClick = {
                    showBanner.value = false
                    closeBanner()
                }) { with(ButtonLabel.CANCEL) { invoke() } }
                // The order is fixed: the debug action runs, then the overlay hides, then
                // navigation starts. Any cleanup that closeBanner does on cancel does not happen
                // on this path.
                Button(onClick = {
                    ActionDispatcher(3)()
                    showBanner.value = false
                    ShareRouter.launcher.navigate(NavRouteOptions(DebugRoute.instance.route, null, true, false, false, false, false))
                }) { with(ButtonLabel.CONFIRM) { invoke() } }
            }
        }
    }
}
