/*
 * Runs one of several deferred actions, chosen by the integer action code, on three untyped slots
 * whose meaning depends on that code. Each branch casts target, payload and context to the types
 * it expects, so a caller must fill the slots to match the code or run() throws
 * ClassCastException. Most branches pass the cast values straight to another routine. Code 8
 * builds or reuses an AppLovin MaxAdView banner for a BannerController, attaches it, and requests
 * an Amazon bid when it is not loaded yet. Any other code loads a native-ad image into an
 * ImageView.
 */
package app.ads

import amazon.BannerCallback
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.ComponentActivity
import banner.BannerController
import banner.BannerEvents
import banner.MaxBanner
import bidding.AmazonBidCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.google.android.gms.internal.ads.h9_2
import com.inmobi.media.D7
import com.inmobi.media.N1
import com.inmobi.media.S9
import com.inmobi.media.T1
import com.inmobi.media.eb_2
import com.inmobi.media.i5_2
import com.inmobi.media.jb_2
import com.inmobi.media.x7_2
import com.ironsource.sdk.controller.z_2
import com.renleria.ads.applovin.BannerContainer
import com.smaato.sdk.nativead.repository.NativeAdRepository
import screen.ScreenMetrics
import tracking.ActivityTracker
import ui.removeFromParent
import z4.b0_2
import z4.x_2

/**
 * The slots and code are fixed at construction and read only by run(). Nothing here checks that
 * the slots fit the chosen code.
 */
internal class ActionRunnable(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val context: Any?,
    @JvmField val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val request = payload as T1
                val handler = context as Handler
                T1.a(target as N1, request, handler)
            }
            1 -> {
                val values = payload as Map<*, *>
                val listener = context as jb_2
                eb_2.c(target as String, values, listener)
            }
            2 -> {
                val config = payload as S9
                val appContext = context as Context
                i5_2.a(target as i5_2, config, appContext)
            }
            3 -> {
                val onSuccess = payload as Function0<*>
                val onFailure = context as Function1<*, *>
                com.inmobi.media.w0.a(target as com.inmobi.media.w0, onSuccess, onFailure)
            }
            4 -> {
                val view = payload as D7
                val parent = context as ViewGroup
                x7_2.a(target as x7_2, view, parent)
            }
            5 -> {
                // The payload's period list is copied to the tracker. The first period and the id
                // in context are recorded only for a non-empty list, so an empty list leaves the
                // tracker's previous values in place.
                val owner = target as v3.x0_2
                val periods = (payload as z7.i0_2).h()
                val collector = owner.c
                val player = collector.i
                val tracker: h9_2 = collector.f
                tracker.c = z7.n0_2.o(periods)
                if (!periods.isEmpty()) {
                    tracker.g_3 = periods[0] as x_2
                    val periodId = context as x_2
                    tracker.h = periodId
                }
                // f_3 is computed once and kept on later runs while it is non-null. It must come
                // after the assignments above because it reads the g_3 just stored.
                if (tracker.f_3 == null) {
                    tracker.f_3 = h9_2.s(player, tracker.c as z7.n0_2, tracker.g_3 as x_2?, tracker.b as v3.a2)
                }
                tracker.C((player as v3.w_2).Q())
            }
            6 -> {
                val collector = ((target as l1.s_2).d as v3.d1_2).i_3 as w3.d_2
                // The pair carries a window index and a nullable period id. Both are forwarded,
                // with the load data in context, to the collector reached through target.
                val pair = payload as Pair<*, *>
                collector.c(pair.first as Int, pair.second as x_2?, context as z4.s_2)
            }
            7 -> {
                // The dispatcher's stored window index and its b field are forwarded, together
                // with the load data, to the listener in payload.
                val dispatcher = target as a4.e
                val windowIndex = dispatcher.a
                val listener = payload
                val loadData = context as z4.s_2
                (listener as b0_2).c(windowIndex, dispatcher.b, loadData)
            }
            8 -> {
                val controller = target as BannerController
                val container = payload as FrameLayout
                val callback = context as BannerCallback
                // A stale banner is destroyed and cleared first, so the block below builds a fresh
                // one in its place.
                val previous = controller.banner
                var activity: ComponentActivity? = null
                if (previous != null && previous.stale) {
                    controller.destroyBanner()
                    controller.banner = null
                }
                if (controller.banner == null) {
                    // A banner is created only while a tracked activity is alive. With none,
                    // controller.banner stays null and the whole attach step below is skipped.
                    var hostActivity: Activity? = ActivityTracker.current
                    if (hostActivity == null || hostActivity.isFinishing || hostActivity.isDestroyed) {
                        hostActivity = null
                    }
                    if (hostActivity != null) {
                        // Tablets get the leaderboard format and phones the standard banner.
                        val format = if (ScreenMetrics.isTablet) {
                            MaxAdFormat.LEADER
                        } else {
                            MaxAdFormat.BANNER
                        }
                        // This is the screen width in dp, rounded to nearest: 1080 px at density
                        // 2.75 gives 392.7 + 0.5, which truncates to 393.
                        val widthDp = (ScreenMetrics.widthPixels / ScreenMetrics.density + 0.5f).toInt()
                        val adView = MaxAdView(controller.config.bannerAdUnitId, format, hostActivity)
                        // The adaptive height in dp is converted back to pixels with the same
                        // rounding, so 50 dp at density 2.75 gives 137.5 + 0.5, or 138 px.
                        val heightPx =
                            (format.getAdaptiveSize(widthDp, hostActivity).height * ScreenMetrics.density + 0.5f).toInt()
                        // -1 is MATCH_PARENT and gravity 1 is Gravity.CENTER_HORIZONTAL, so the
                        // view spans the width and is centred.
                        val params = FrameLayout.LayoutParams(-1, heightPx)
                        params.gravity = 1
                        adView.layoutParams = params
                        adView.setExtraParameter("adaptive_banner", "true")
                        adView.setLocalExtraParameter("adaptive_banner_width", widthDp)
                        adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                        adView.stopAutoRefresh()
                        // -1 is opaque white, 0xFFFFFFFF.
                        adView.setBackgroundColor(-1)
                        // BannerEvents receives both ad and revenue events. Its pendingAction is
                        // bound to the new MaxBanner before the banner is stored on the
                        // controller.
                        val events = BannerEvents
                        adView.setListener(events)
                        adView.setRevenueListener(events)
                        val created = MaxBanner()
                        created.adView = adView
                        BannerEvents.pendingAction = z_2(created, 23)
                        controller.banner = created
                    }
                }
                val banner = controller.banner
                if (banner != null) {
                    container.removeAllViews()
                    // The holder pairs the callback with the banner and is passed into the overlay
                    // container below.
                    val holder = v7.b_2(0)
                    holder.c = callback
                    holder.b = banner
                    container.removeAllViews()
                    val adView = banner.adView
                    if (adView != null) {
                        // An unloaded banner is made INVISIBLE rather than GONE, so it keeps its
                        // size while the bid and load run.
                        if (!banner.loaded) {
                            adView.visibility = View.INVISIBLE
                        }
                        BannerEvents.callback = callback
                        // Detaching first lets the same adView move from an earlier parent into
                        // the new overlay; addView throws IllegalStateException for a view that
                        // still has a parent.
                        adView.removeFromParent()
                        val base = ActivityTracker.current
                        if (base != null && !base.isFinishing && !base.isDestroyed) {
                            activity = base
                        }
                        // The ad is shown in an overlay added over the whole activity content. It
                        // is anchored by gravity 81 (BOTTOM | CENTER_HORIZONTAL) with a 5 dp
                        // bottom margin, which is 14 px at density 2.75.
                        if (activity != null) {
                            val group: ViewGroup = BannerContainer.RealAdsContainer(holder, activity)
                            adView.removeFromParent()
                            val layoutParams = adView.layoutParams
                            val params = FrameLayout.LayoutParams(layoutParams.width, layoutParams.height)
                            params.gravity = 81
                            params.bottomMargin = (5.0f * ScreenMetrics.density + 0.5f).toInt()
                            group.addView(adView, params)
                            activity.addContentView(group, FrameLayout.LayoutParams(-1, -1))
                        }
                        // Reserve the banner's space in the container with an empty view.
                        val layoutParams = adView.layoutParams as FrameLayout.LayoutParams
                        // The placeholder copies the ad's current width, height and gravity, so
                        // the container keeps the same footprint whether or not the overlay was
                        // attached.
                        val placeholderParams = FrameLayout.LayoutParams(layoutParams.width, layoutParams.height)
                        placeholderParams.gravity = layoutParams.gravity
                        container.addView(View(container.context), placeholderParams)
                    }
                    // A loaded banner is simply shown. Otherwise an Amazon bid is requested for
                    // the slot that matches the device type, and AmazonBidCallback takes over with
                    // the banner.
                    if (banner.loaded) {
                        val shownView: View? = banner.adView
                        if (shownView != null) {
                            shownView.visibility = View.VISIBLE
                        }
                    } else {
                        val loader = controller.amazonLoader
                        val slotId: String
                        val format: MaxAdFormat
                        if (ScreenMetrics.isTablet) {
                            slotId = loader.config.amazonLeaderSlotId
                            format = MaxAdFormat.LEADER
                        } else {
                            slotId = loader.config.amazonBannerSlotId
                            format = MaxAdFormat.BANNER
                        }
                        // The single DTBAdSize uses the format's nominal size, not the adaptive
                        // height computed for the view.
                        val size = format.size
                        val sizes = arrayOf(DTBAdSize(size.width, size.height, slotId))
                        val request = DTBAdRequest()
                        request.setSizes(*sizes)
                        request.loadAd(AmazonBidCallback(banner, 0))
                    }
                }
            }
            else -> {
                // Any code other than 0 through 8 lands here, including negative ones.
                val uri = payload as Uri
                val imageView = context as ImageView
                NativeAdRepository.s(target as NativeAdRepository, uri, imageView)
            }
        }
    }
}
