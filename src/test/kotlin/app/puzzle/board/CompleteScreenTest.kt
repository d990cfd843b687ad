package app.puzzle.board

import ads.DebugLoggerHub
import ads.RewardedAdController
import app.jigsaw.play.FinishDriver
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import coins.CoinWallet
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.AdNetworkStandIn

/**
 * The complete screen, reached by finishing a picture, shows the finished picture; its coins are granted ×3
 * after a rewarded ad from the ad stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CompleteScreenTest : FinishDriver() {
    @Test fun completeScreenShowsThePictureAndTriplesTheCoinsAfterARewardedAd() {
        CoinWallet.totalCoins = 0
        openPlay("finish-test-complete", "animals_4.png")
        finishPuzzle()
        // The complete screen shows the finished picture.
        waitForCompleteScreen()

        // A rewarded ad from the stand-in, as the activity's controller.
        val ad = RewardedAdController()
        AdNetworkStandIn.addRewardAdListener(ad)
        DebugLoggerHub.rewarded = ad
        ad.load()
        idle(AdNetworkStandIn.LOAD_MS)

        rule.onAllNodesWithText("Reward coins dialog button").onFirst().performClick()
        rule.waitForIdle()
        // The dialog offers ×3 for the ad: it plays, pays out and closes.
        rule.onAllNodesWithText("Reward coins dialog button").onFirst().performClick()
        idle(AdNetworkStandIn.SHOW_MS + 100)
        await(10_000) { CoinWallet.totalCoins == 30 }
        save(screen(), "complete_rewarded")
    }
}
