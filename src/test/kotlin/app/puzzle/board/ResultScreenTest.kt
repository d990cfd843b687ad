package app.puzzle.board

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.ViewModelProvider
import ads.DebugLoggerHub
import ads.RewardedAdController
import coins.CoinWallet
import contract.BitmapIntent
import contract.ProgressIntent
import effect.AnchorMode
import effect.EffectRegistry
import model.PuzzleActionState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.AdNetworkStandIn
import java.time.Duration

/**
 * J17: the complete screen's reward. Without an ad its coins fly to the counter and are added; with
 * a rewarded ad (the ad stand-in) they are added ×3. Driven through the activity's ResultViewModel
 * and the dialogs ResultScreen shows.
 */
@RunWith(RobolectricTestRunner::class)
class ResultScreenTest {
    private val rule = createAndroidComposeRule<ComponentActivity>()

    // A bare ComponentActivity hosts ResultScreen; the app's manifest declares only MainActivity.
    @get:Rule val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Context>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(rule)

    private fun idleMain(ms: Long) = rule.runOnUiThread { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)) }

    @Test fun completeRewardGrantsCoinsAndTripleAfterRewardedAd() {
        CoinWallet.totalCoins = 0
        // Where the coins fly from and to (the screen centre and home's coin counter register these).
        EffectRegistry.updatePosition(AnchorMode.ScreenCenter, Offset(200f, 400f), IntSize(80, 80))
        EffectRegistry.updatePosition(AnchorMode.LibCoins, Offset(20f, 20f), IntSize(60, 60))
        rule.setContent { ResultScreen() }
        val vm = ViewModelProvider(rule.activity)[ResultViewModel::class.java]
        val reward = PuzzleActionState(10, "complete_reward")

        // No ad: the reward as it is.
        rule.runOnUiThread { vm.handleIntent(ProgressIntent(reward)) }
        rule.onNodeWithText("OK").performClick()
        rule.waitUntil(10_000) { vm.state.value.coins == 10 }
        assertEquals(10, CoinWallet.totalCoins)

        // A rewarded ad from the stand-in, loaded as the activity's controller.
        val ad = RewardedAdController()
        AdNetworkStandIn.addRewardAdListener(ad)
        DebugLoggerHub.rewarded = ad
        ad.load()
        idleMain(AdNetworkStandIn.LOAD_MS)

        rule.runOnUiThread { vm.handleIntent(BitmapIntent(reward)) }
        rule.onNodeWithText("Reward coins dialog button").performClick()
        // The ad plays, pays out and closes.
        idleMain(AdNetworkStandIn.SHOW_MS + 100)
        rule.waitUntil(10_000) { vm.state.value.coins == 40 }
        assertEquals(40, CoinWallet.totalCoins)
    }
}
