/*
 * Routes each value a flow emits through one of several behaviours chosen by the integer kind,
 * with delegate and state cast to whatever that branch needs. Some kinds pass values on to a
 * downstream collector, sometimes after a side effect, a mapping or a one-time START. Others
 * consume the value to update a banner, a puzzle view model or navigation. The caller must pair
 * each kind with a delegate and state of the matching types, or the first emit throws
 * ClassCastException.
 */
package app.flow.collect

import android.app.Activity
import androidx.datastore.preferences.core.Preferences
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import bundle.AdBundleHelper
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.m_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.q_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.r
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.s_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.v_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.w_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.x_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.y_2
import core.BaseViewModel
import core.LoadState
import download.DownloadFailure
import download.DownloadResult
import download.DownloadSuccess
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import app.navigation.BackRoute
import nav.ForwardRoute
import app.navigation.NavRoute
import prefs.PrefKeys
import prefs.StoredValue
import app.jigsaw.play.LoadPageCoroutine
import app.jigsaw.play.NavStateMapper
import app.jigsaw.play.PuzzleGameViewModel
import registry.PieceRegistry
import tracking.ScreenTracker
import ui.BannerContent
import ui.NavOptionsLambda
import util.NumberUtils

class FlowCollectorAdapter(
    @JvmField val kind: Int,
    @JvmField val delegate: Any?,
    @JvmField val state: Any?
) : FlowCollector<Any?> {

    /**
     * Fixes kind 2, with the downstream collector as delegate and the shared flag as state; START
     * can only be sent if the flag is still false.
     */
    constructor(booleanRef: Ref.BooleanRef, flowCollector: FlowCollector<*>) : this(2, flowCollector, booleanRef)

    // Emits START only once, the first time a positive count arrives.
    suspend fun emitOnce(count: Int) {
        // Counts 0, 0, 3, 5 send START once, on the 3; zero and negative counts never touch the
        // flag.
        if (count <= 0) return
        val flag = state as Ref.BooleanRef
        if (flag.element) return
        // The flag is set before the emit, so if the downstream emit throws, a later positive
        // count sends nothing.
        flag.element = true
        (delegate as FlowCollector<Any?>).emit(SharingCommand.START)
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Stores the failure in the shared ObjectRef before rethrowing, so the owner can read
            // it after collection stops; the exception still propagates.
            0 -> {
                try {
                    (delegate as FlowCollector<Any?>).emit(value)
                } catch (th: Throwable) {
                    (state as Ref.ObjectRef<Throwable?>).element = th
                    throw th
                }
            }
            // The side effect finishes before downstream sees the value; if it throws, the value
            // is not forwarded.
            1 -> {
                (state as suspend (Any?) -> Unit).invoke(value)
                (delegate as FlowCollector<Any?>).emit(value)
            }
            2 -> emitOnce((value as Number).toInt())
            // State is the expected bundle id; a result that is neither failure nor success leaves
            // loadState unchanged.
            3 -> {
                val result = value as DownloadResult
                val delegateBannerContent = delegate as BannerContent
                if (result is DownloadFailure) {
                    delegateBannerContent.loadState = LoadState.Failed
                } else if (result is DownloadSuccess) {
                    val bundleId = PieceRegistry.resolveId(delegateBannerContent.detail.uuid, null)
                    // A download counts as Success only when the id resolved from the banner's
                    // uuid matches the expected one.
                    delegateBannerContent.loadState = if (AdBundleHelper.matches(state as String, bundleId)) LoadState.Success else LoadState.Failed
                }
            }
            4 -> {
                val navRoute = value as NavRoute
                // A null activity does not block navigation; only a finishing or destroyed one
                // does.
                val activity = delegate as Activity?
                if (activity != null && activity.isFinishing) {
                    return
                }
                if (activity != null && activity.isDestroyed) {
                    return
                }
                val navController: NavController = state as NavHostController
                // Any exception from these navigation calls is swallowed, so that route is dropped
                // and collection continues.
                try {
                    when (navRoute) {
                        is BackRoute -> {
                            val route = navRoute.route
                            if (route != null) {
                                // b is called only when p returns true for this route and
                                // inclusive flag.
                                if (navController.p(route, navRoute.inclusive, false)) {
                                    navController.b()
                                }
                            } else if (navRoute.holdRoot) {
                                // Pops only when an entry below the top one is not a graph.
                                val it = navController.g.reversed().iterator()
                                // The top entry is skipped. For a stack [graph, A, B], B is
                                // skipped and A is found; for [graph, A], only the graph remains,
                                // so n is not called.
                                if (it.hasNext()) {
                                    it.next()
                                }
                                var elementOrNull: NavBackStackEntry? = null
                                val it2 = it.asSequence().iterator()
                                while (it2.hasNext()) {
                                    val next = it2.next()
                                    if (next.c !is NavGraph) {
                                        elementOrNull = next
                                        break
                                    }
                                }
                                if (elementOrNull != null) {
                                    navController.n()
                                }
                            } else {
                                // With no route and no holdRoot, n is called without checking the
                                // stack.
                                navController.n()
                            }
                        }
                        is ForwardRoute -> navController.m(navRoute.route, NavOptionsLambda(2, navRoute, navController))
                    }
                } catch (unused: Throwable) {
                }
            }
            5 -> {
                val vastState = value as y_2?
                val vastController = state as m_2
                // isLast compares by equality against the last element of b; a null value maps to
                // null and is still forwarded.
                val isLast = vastController.b.lastOrNull() == vastState
                val mapped = when (vastState) {
                    is v_2 -> q_2(vastState.a, isLast)
                    is x_2 -> s_2(vastState.a, isLast)
                    is w_2 -> r(vastState.a, isLast)
                    null -> null
                }
                (delegate as FlowCollector<Any?>).emit(mapped)
            }
            6 -> {
                val result2 = value as DownloadResult
                // Active time grows only while active with a nonzero resumeTime, adding the
                // elapsed time passed through atLeast with 0L.
                if (ScreenTracker.isActive && ScreenTracker.resumeTime != 0L) {
                    ScreenTracker.activeDuration += NumberUtils.atLeast(System.currentTimeMillis() - ScreenTracker.resumeTime, 0L)
                }
                // The loading flag and end time are updated for both outcomes, before the result
                // is inspected.
                ScreenTracker.isLoading = false
                ScreenTracker.loadEndTime = System.currentTimeMillis()
                val viewModel = delegate as PuzzleGameViewModel
                if (result2 is DownloadFailure) {
                    viewModel.loadState = LoadState.Failed
                    // A failure also pushes NavStateMapper(4) and logs "downloadFail" for the
                    // current detail.
                    viewModel.updateState(NavStateMapper(4))
                    ScreenTracker.logEvent(viewModel.detail, "downloadFail")
                } else if (result2 is DownloadSuccess) {
                    val bundleId2 = PieceRegistry.resolveId(viewModel.detail.uuid, null)
                    // When the bundle id does not match, loadState becomes Failed, yet the
                    // page-load coroutine below still launches.
                    val qState = if (AdBundleHelper.matches(state as String, bundleId2)) LoadState.Success else LoadState.Failed
                    viewModel.loadState = qState
                    BaseViewModel.launch(viewModel, null, LoadPageCoroutine(viewModel, null), 3)
                }
            }
            else -> {
                // Handles every kind other than 0 to 6: the value of preferences.b(PrefKeys.key)
                // is cast to String?, wrapped in StoredValue and forwarded.
                val preferences = value as Preferences
                (delegate as FlowCollector<Any?>).emit(StoredValue(preferences.b(PrefKeys.key) as String?))
            }
        }
    }
}
