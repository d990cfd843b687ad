package app.jigsaw.play

import ads.DebugLoggerHub
import androidx.compose.runtime.State
import app.launch.ShareRouter
import app.navigation.BackRoute
import app.util.CommonUtils

/**
 * Quits the picture (Back on the play screen: PuzzleActionLambda 0, DeferredAction 4): the "quit_paint" interstitial,
 * by the controller's rules, when the remote config's exit trigger (Interstitial_Ad_Exit_Trigger) is on, then back to
 * where the picture was opened from. The piece counts are the callers'; nothing in the first commit reads them here.
 */
fun onQuitPaint(remainPieceCount: State<Int>, totalPieceCount: State<Int>) {
    if (CommonUtils.isCrashReportEnabled) {
        DebugLoggerHub.interstitial?.show("quit_paint")
    }
    ShareRouter.launcher.navigate(BackRoute())
}
