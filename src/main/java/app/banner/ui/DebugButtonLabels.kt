package app.banner.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * The debug panel's button labels, one per ActionDispatcher code (DebugPanelContent), in the pattern of UseBonusLabel:
 * white 12sp text, centred.
 */
object DebugButtonLabels {
    private fun label(text: String): @Composable RowScope.() -> Unit = {
        Text(
            text = text,
            style = TextStyle(color = Color(0xFFFFFFFF), fontSize = 12.sp, fontWeight = FontWeight.Medium),
            textAlign = TextAlign.Center
        )
    }

    // ActionDispatcher 10, 25, 26: Facebook banner 0.005, GoogleAds interstitial 0.01, AppLovin rewarded 0.05.
    val adRevenueLabel1 = label("Banner+0.005")
    val adRevenueLabel2 = label("插屏+0.01")
    val adRevenueLabel3 = label("激励+0.05")

    // 11-13: active time 10 min, 1 h, 4 h.
    val activeTimeLabel1 = label("10分钟")
    val activeTimeLabel2 = label("1小时")
    val activeTimeLabel3 = label("4小时")

    // 14-17: pictures opened +1 / +10, finished +1 / +10.
    val levelCountLabel1 = label("开图+1")
    val levelCountLabel2 = label("开图+10")
    val levelCountLabel3 = label("完图+1")
    val levelCountLabel4 = label("完图+10")

    // 18-21: rewarded ads +1 / +10, interstitials +1 / +10.
    val adShowCountLabel1 = label("激励+1")
    val adShowCountLabel2 = label("激励+10")
    val adShowCountLabel3 = label("插屏+1")
    val adShowCountLabel4 = label("插屏+10")

    // 22-24: tips used +1 / +5 / +10.
    val itemUseLabel1 = UseHintButtonLabel
    val itemUseLabel2 = label("使用+5")
    val itemUseLabel3: @Composable RowScope.() -> Unit = { with(UseBonusLabel) { invoke() } }
}
