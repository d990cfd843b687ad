/*
 * Runs one deferred action on a single target object chosen by caseIndex. Most cases cast the
 * target and call one static or instance method, while cases 22 to 26 and the default branch do
 * small inline updates. The file-level suppression lets this code reach members that Kotlin would
 * otherwise report as invisible. The target's type is checked only by the cast when run executes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ads

import android.view.View
import androidx.core.view.children
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.applovin.mediation.ads.MaxAdView
import com.inmobi.media.C1
import com.inmobi.media.G0
import com.inmobi.media.N
import com.inmobi.media.P
import com.inmobi.media.Q3
import com.inmobi.media.S9
import com.inmobi.media.W9
import com.inmobi.media.X0
import com.inmobi.media.bc_2
import com.inmobi.media.c_2
import com.inmobi.media.g0_2
import com.inmobi.media.i1
import com.inmobi.media.k1
import com.inmobi.media.l2_2
import com.inmobi.media.t6_2
import com.inmobi.media.u9
import com.inmobi.media.vc_2
import com.inmobi.media.wc_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.yandex.div.core.view2.Div2View
import org.json.JSONObject
import visibility.x1

/**
 * Any caseIndex with no branch of its own goes to the default, which treats the target as a
 * MaxAdView.
 */
class SwitchRunnable(val target: Any?, val caseIndex: Int) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> C1.a(target as C1)
            1 -> G0.a(target as G0)
            2 -> N.a(target as N)
            3 -> P.b(target as com.inmobi.media.d_2)
            4 -> P.a(target as c_2)
            5 -> Q3.a(target as Q3)
            6 -> S9.a(target as S9)
            7 -> W9.a(target as W9)
            8 -> X0.b(target as com.inmobi.media.k_2)
            9 -> com.inmobi.media.b_2.b(target as com.inmobi.media.b_2)
            10 -> com.inmobi.media.b1_2.a(target as com.inmobi.media.b1_2)
            11 -> bc_2.a(target as bc_2)
            12 -> com.inmobi.media.f0_2.a(target as g0_2)
            13 -> i1.a(target as i1)
            14 -> k1.a(target as k1)
            15 -> l2_2.a(target as ArrayList<*>)
            16 -> t6_2.a(target as t6_2)
            17 -> u9.b(target as JSONObject)
            18 -> vc_2.a(target as wc_2)
            19 -> (target as x1).b()
            20 -> InMobiUnifiedIdService.a(target as InMobiUserDataModel)
            21 -> InMobiUnifiedIdService.b(target as InMobiUnifiedIdInterface)
            22 -> {
                val divView = target as Div2View
                // Release every child view before detaching them all
                for (child in divView.children) {
                    f2.c_2.N(divView.releaseViewVisitor, child)
                }
                // The views are removed only after the loop, because removing them first would
                // leave children empty and no view would be released.
                divView.removeAllViews()
            }
            23 -> {
                val tracker = target as v3.d1_2
                tracker.a = false
            }
            24 -> {
                val activity = target as ApsInterstitialActivity
                // INVISIBLE keeps the indicator's layout space, so the layout does not shift when
                // it toggles.
                activity.findViewById<View>(v0.l_2.mraid_close_indicator).visibility =
                    if (activity.c()) View.INVISIBLE else View.VISIBLE
            }
            25 -> {
                val collector = target as w3.d_2
                // Reports event 1028 through the collector first, then calls h.d().
                collector.k(collector.a(), 1028, w3.c_2(19))
                collector.h.d()
            }
            26 -> {
                val pending = target as wh.e
                // a(pending.a, true) runs only when d is set, and d is cleared either way, so a
                // second run does nothing.
                if (pending.d) {
                    pending.a(pending.a, true)
                }
                pending.d = false
            }
            27 -> LevelPlayNativeAd.c(target as LevelPlayNativeAd)
            else -> {
                val adView = target as MaxAdView
                // The view is made visible only when jb.d_2.c is set, but auto refresh starts in
                // both cases.
                if (jb.d_2.c) {
                    adView.visibility = View.VISIBLE
                }
                adView.startAutoRefresh()
            }
        }
    }
}
