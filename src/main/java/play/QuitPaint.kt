package play

import androidx.compose.runtime.State
import app.launch.ShareRouter
import app.navigation.BackRoute

/**
 * Back on the play screen with neither the preview nor the reset confirmation open: the player leaves the picture.
 * The remaining and total piece counts are what the quit interstitial's rule reads (ads, J26).
 */
fun onQuitPaint(remainPieceCount: State<Int>, totalPieceCount: State<Int>) {
    ShareRouter.launcher.navigate(BackRoute(null, false, false))
}
