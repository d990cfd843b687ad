/*
 * Routes a view click to one of many handlers, chosen by the integer kind fixed at construction,
 * with each case casting target to the type that case expects. Most cases hand the target and the
 * clicked view to a static helper on the target's class. A few do the work inline: they update a
 * player's track-selection options, build and show a popup menu from bound menu items, or publish
 * a copied error view state. Kinds 0 to 25 each have their own case, and any other value falls to
 * the last handler, so kind and target must be paired correctly when the router is created.
 */
package app.dispatch

import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.chartboost.sdk.impl.e6_2
import com.facebook.FacebookButtonBase
import com.facebook.internal.q1_2
import com.facebook.n0_2
import com.facebook.w_2
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.ui.d0_2
import com.google.android.exoplayer2.ui.j0_2
import com.google.android.exoplayer2.ui.m0_2
import com.google.android.exoplayer2.ui.r
import com.google.android.exoplayer2.ui.v0_2
import com.google.android.exoplayer2.ui.v_2
import com.inmobi.media.Y7
import com.inmobi.media.b2
import com.inmobi.media.z6_2
import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate
import com.smaato.sdk.core.ui.WatermarkImageButton
import com.smaato.sdk.nativead.view.NativeAdRendererImpl
import com.smaato.sdk.nativead.view.RendererHelper
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import crashguard.CrashGuard
import divactions.ActionHandler
import divactions.MenuItemClickListener
import divbinding.BindingContext
import divmodel.DivMenuItem
import errorview.ErrorViewState
import io.bidmachine.media3.ui.PlayerControlView
import io.bidmachine.media3.ui.o_2
import menuhandler.MenuItemsHandler
import net.pubnative.lite.sdk.models.NativeAd
import net.pubnative.lite.sdk.views.CloseableContainer
import overflow.OverflowMenuView
import playback.PlayerEngine
import trackselection.TrackSelectionOptions
import trackselection.TrackSelectionOptionsBuilder
import util.DeviceInfo

/** Click listener that forwards the click to [target], handled according to [kind]. */
class ClickRouter(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The cast happens inside each branch, so a mismatched kind and target throws
        // ClassCastException on the first click rather than at construction.
        when (kind) {
            0 -> {
                val b = target as com.facebook.login.widget.b_2
                // The call runs only while CrashGuard has not disabled this class, and any
                // Throwable from it goes to CrashGuard.handleThrowable instead of leaving onClick.
                if (!CrashGuard.isDisabled(com.facebook.login.widget.b_2::class.java)) {
                    try { b.a() } catch (t: Throwable) { CrashGuard.handleThrowable(com.facebook.login.widget.b_2::class.java, t) }
                }
            }
            1 -> {
                MaxNativeAdView.b(target as MaxNativeAd, v)
            }
            2 -> {
                val b = target as FacebookButtonBase
                val TAG = FacebookButtonBase.k
                // There are two guard levels. The outer one checks by class and wraps the whole
                // branch. The inner one checks the button instance and wraps only the event
                // logging, so a logging failure still lets the click reach the listeners below.
                if (!CrashGuard.isDisabled(FacebookButtonBase::class.java)) {
                    try {
                        val context = b.context
                        if (!CrashGuard.isDisabled(b)) {
                            try {
                                val logger = com.facebook.appevents.n_2(context, null)
                                val eventName = b.c
                                val sdk = w_2.a
                                // The event is logged with a null first argument only when
                                // n0_2.c() returns true.
                                if (n0_2.c()) {
                                    logger.g(null, eventName)
                                }
                            } catch (t: Throwable) {
                                CrashGuard.handleThrowable(b, t)
                            }
                        }
                        // The listener in f_3 takes precedence. d is used only when f_3 is null,
                        // and when both are null the click ends after the logging step.
                        val onClickListener = b.f_3
                        if (onClickListener != null) {
                            onClickListener.onClick(v)
                        } else {
                            val listener = b.d
                            if (listener != null) {
                                listener.onClick(v)
                            }
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(FacebookButtonBase::class.java, t)
                    }
                }
            }
            3 -> {
                val dialog = target as q1_2
                // Only the target is acted on here; the clicked view is ignored.
                dialog.cancel()
            }
            4 -> {
                StyledPlayerControlView.a(target as StyledPlayerControlView)
            }
            5 -> {
                // Resets track type 1 on the control view's player. Overrides of that type are
                // cleared, the type is enabled, and the rebuilt options are written back. Nothing
                // happens when j0 holds no player.
                val manager = target as d0_2
                val controlView = manager.l
                val player = controlView.j0
                if (player != null) {
                    val current = (player as PlayerEngine).getTrackSelectionOptions()
                    val samePlayer = controlView.j0
                    val sdkInt = DeviceInfo.sdkInt
                    // The builder starts from the current options, so only the type-1 overrides
                    // and its enablement change.
                    val taskBuilder = TrackSelectionOptionsBuilder(current)
                    taskBuilder.clearOverridesOfType(1)
                    taskBuilder.enableTrackType(1)
                    val updated = TrackSelectionOptions(taskBuilder)
                    (samePlayer as PlayerEngine).setTrackSelectionOptions(updated)
                    // Index 1 of h.k is overwritten with the automatic-selection string, and then
                    // popup m is dismissed.
                    controlView.h.k.set(1, controlView.getResources().getString(v_2.exo_track_selection_auto))
                    controlView.m.dismiss()
                }
            }
            6 -> {
                val holder = target as j0_2
                // Position 0 opens d.d with source i, and position 1 with source k, both anchored
                // at B. Any other position, including RecyclerView's NO_POSITION (-1), only
                // dismisses m.
                val adapterPosition = holder.getAdapterPosition()
                val d = holder.o
                val anchor = d.B
                if (adapterPosition == 0) {
                    d.d(d.i, anchor)
                } else if (adapterPosition == 1) {
                    d.d(d.k, anchor)
                } else {
                    d.m.dismiss()
                }
            }
            7 -> {
                // Works like kind 5, but for track type 3. Its overrides are cleared and
                // ignoredTextSelectionFlags is set to -3 before the options are written back. No
                // label is updated, and nothing happens without a player.
                val controlView = (target as m0_2).l
                val player = controlView.j0
                if (player != null) {
                    val current = (player as PlayerEngine).getTrackSelectionOptions()
                    val samePlayer = controlView.j0
                    val taskBuilder = TrackSelectionOptionsBuilder(current)
                    taskBuilder.clearOverridesOfType(3)
                    taskBuilder.ignoredTextSelectionFlags = -3
                    val updated = TrackSelectionOptions(taskBuilder)
                    (samePlayer as PlayerEngine).setTrackSelectionOptions(updated)
                    controlView.m.dismiss()
                }
            }
            8 -> {
                val overflow = target as v0_2
                // g() runs on every click before the id check. The show and hide ids then start q
                // or r_2 respectively, and any other id stops after g().
                overflow.g()
                if (v.id == r.exo_overflow_show) {
                    overflow.q.start()
                    return
                }
                if (v.id == r.exo_overflow_hide) {
                    overflow.r_2.start()
                    return
                }
            }
            9 -> {
                // Kinds 9 to 12 delegate to a static helper with the target and the view. For kind
                // 12 the view comes first and the target is cast to Runnable.
                SmaatoSdkViewDelegate.b(target as SmaatoSdkViewDelegate, v)
            }
            10 -> {
                WatermarkImageButton.a(target as WatermarkImageButton, v)
            }
            11 -> {
                NativeAdRendererImpl.b(target as NativeAdRendererImpl, v)
            }
            12 -> {
                RendererHelper.b(v, target as Runnable)
            }
            13 -> {
                // Each click builds a fresh PopupMenu anchored at the clicked view and fills it
                // from the owner's bound menu items. When menuHandler is null, the menu is still
                // shown but empty.
                val owner = target as OverflowMenuView
                val popup = PopupMenu(v.context, v)
                val handler = owner.menuHandler as MenuItemsHandler?
                if (handler != null) {
                    val context = handler.bindingContext as BindingContext
                    val divView = context.divView
                    val menu = popup.b
                    @Suppress("UNCHECKED_CAST")
                    for (contextMenuItem in handler.items as List<DivMenuItem>) {
                        // Position of the item about to be added
                        val size = menu.f.size
                        val text = contextMenuItem.text
                        val resolver = context.resolver
                        // Each item is added with group, id and order all 0, and its text is
                        // evaluated against the binding context's resolver. Its click listener
                        // captures the index taken before the add, so the third item gets 2.
                        menu.a(
                            0,
                            0,
                            0,
                            text.evaluate(resolver) as CharSequence?,
                        ).p = MenuItemClickListener(
                            divView, contextMenuItem, resolver, handler.actionHandler as ActionHandler?, size,
                        )
                    }
                }
                val menuPopupHelper = popup.d
                // The helper is shown only when b() returns false. If e is null this branch throws
                // IllegalStateException, and since the branch has no catch, the exception leaves
                // onClick.
                if (!menuPopupHelper.b()) {
                    if (menuPopupHelper.e != null) {
                        menuPopupHelper.e(0, 0, false, false)
                    } else {
                        throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                    }
                }
            }
            14 -> {
                IntegrationInspectorActivity.d(target as IntegrationInspectorActivity, v)
            }
            15 -> {
                val errorController = target as com.yandex.div.core.view2.errors.c_2
                val stateHolder = errorController.c
                val state = stateHolder.j as ErrorViewState
                // Publishes through stateHolder.c a copy of the current state j, made by
                // ErrorViewState.copyOf with true as its first argument and the remaining
                // arguments as written.
                stateHolder.c(ErrorViewState.copyOf(state, true, 0, 0, null, null, 30))
            }
            16 -> {
                // Kinds 16 to 20 each delegate to a static helper from io.bidmachine.media3.ui,
                // passing the target and the clicked view.
                PlayerControlView.b(target as PlayerControlView, v)
            }
            17 -> {
                io.bidmachine.media3.ui.i.h(target as io.bidmachine.media3.ui.i, v)
            }
            18 -> {
                io.bidmachine.media3.ui.l_2.a(target as io.bidmachine.media3.ui.l_2, v)
            }
            19 -> {
                o_2.h(target as o_2, v)
            }
            20 -> {
                io.bidmachine.media3.ui.d0_2.c(target as io.bidmachine.media3.ui.d0_2, v)
            }
            21 -> {
                e6_2.a(target as e6_2, v)
            }
            22 -> {
                (target as NativeAd).onNativeClick(v)
            }
            23 -> {
                CloseableContainer.a(target as CloseableContainer, v)
            }
            24 -> {
                Y7.a(target as Y7, v)
            }
            25 -> {
                b2.a(target as b2, v)
            }
            else -> {
                // Any kind outside 0 to 25, including negative values, lands here, so target must
                // be a z6_2 for such values.
                z6_2.a(target as z6_2, v)
            }
        }
    }
}
