package play

import ads.DebugLoggerHub
import androidx.compose.runtime.State
import app.launch.ShareRouter
import app.navigation.BackRoute
import app.util.CommonUtils

/**
 * Back on the play screen with neither the preview nor the reset confirmation open: the player leaves the picture.
 * The remaining and total piece counts are passed for the quit interstitial; the code below reads neither.
 * The "quit_paint" interstitial shows, by the controller's rules, when the remote config's exit trigger
 * (Interstitial_Ad_Exit_Trigger) is on.
 */
fun onQuitPaint(remainPieceCount: State<Int>, totalPieceCount: State<Int>) {
    if (CommonUtils.isCrashReportEnabled) {
        DebugLoggerHub.interstitial?.show("quit_paint")
    }
    ShareRouter.launcher.navigate(BackRoute(null, false, false))
}
