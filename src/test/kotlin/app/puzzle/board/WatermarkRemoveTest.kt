package app.puzzle.board

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import ads.DebugLoggerHub
import ads.RewardedAdController
import com.renleria.analysis.AnalysisGooglePlay
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.db.entity.JigsawAttr
import com.renleria.puzzle.data.model.LibraryDetail
import contract.BitmapResult
import jigsaw.store.JigsawRepository
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.AdNetworkStandIn
import java.time.Duration

/**
 * The result screen's "remove watermark" (EventHandler mode 1) plays a rewarded ad (the ad stand-in); once it
 * pays out, WatermarkRemoveCallback tells the activity's ResultViewModel, and the picture's watermark is gone and
 * stays gone (saved with the picture's state). A rewarded ad watched for something else leaves it as it is.
 */
@RunWith(RobolectricTestRunner::class)
class WatermarkRemoveTest {
    private val rule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Context>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(rule)

    private fun idleMain(ms: Long) = rule.runOnUiThread { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)) }

    private fun picture(uuid: String) =
        LibraryDetail(uuid, JigsawBean(id = 1, uuid = uuid), 1, "Animals", JigsawRepository.getAttr(uuid))

    @Test fun rewardedAdRemovesTheWatermarkForGood() {
        rule.setContent { ResultScreen() }
        val vm = ViewModelProvider(rule.activity)[ResultViewModel::class.java]
        // The activity's rewarded controller with an ad loaded from the stand-in.
        val ad = RewardedAdController()
        AdNetworkStandIn.addRewardAdListener(ad)
        DebugLoggerHub.rewarded = ad
        ad.load()
        idleMain(AdNetworkStandIn.LOAD_MS)

        val kept = picture("watermark-kept")
        val removed = picture("watermark-removed")
        assertTrue(kept.attr.watermark)
        assertTrue(removed.attr.watermark)

        // A rewarded ad for another placement pays out: the watermark stays.
        ad.show("complete_reward")
        idleMain(AdNetworkStandIn.SHOW_MS + 100)
        assertTrue(kept.attr.watermark)
        ad.load()
        idleMain(AdNetworkStandIn.LOAD_MS)

        // "Remove watermark" on the saved picture: the rewarded ad plays, pays out and closes.
        rule.runOnUiThread { EventHandler(vm, 1).invoke(BitmapResult(removed, false)) }
        assertTrue(AnalysisGooglePlay.instance.events.any { it.name == "click_remove_watermark" })
        idleMain(AdNetworkStandIn.SHOW_MS + 100)
        rule.waitUntil(10_000) { !removed.attr.watermark }
        assertTrue(AnalysisGooglePlay.instance.events.any {
            it.name == "rewarded_ad_receive" && it.params?.getString("cause_analysis") == "watermark"
        })
        assertTrue(AnalysisGooglePlay.instance.events.any {
            it.name == "property_reward" && it.params?.getString("content_information") == "removewatermark"
        })
        // Gone for that picture, as it is read again and as saved; the other picture keeps its watermark.
        assertFalse(JigsawRepository.getAttr("watermark-removed").watermark)
        rule.waitUntil(10_000) { JigsawRepository.attrDao.queryAttr("watermark-removed")?.watermark == false }
        assertTrue(JigsawRepository.getAttr("watermark-kept").watermark)
    }
}
