/*
 * Adapts companion ad data to the AdRenderer contract. State comes from a CompanionViewModel that
 * is started on a main-thread coroutine scope as soon as the renderer is built. A click forwards
 * the position to the tracker holder, opens the click-through link and emits a Click event on the
 * events flow. destroy cancels that scope, which ends the view-model work and any pending
 * emissions, and then releases the web view.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion

import android.content.Context
import android.content.res.Resources
import androidx.compose.ui.geometry.Offset
import com.moloco.sdk.internal.services.events.EventBuilderService
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ButtonTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.createVastTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CompanionData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.WebViewRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tracker.TrackerHolder
import viewmodel.CompanionViewModel

internal class CompanionAdRenderer(
    private val companion: CompanionData,
    placementId: Int,
    private val context: Context,
    val customUserEventBuilderService: EventBuilderService,
    private val externalLinkHandler: ExternalLinkHandler,
    private val isDebug: Boolean,
) : AdRenderer, CompanionController {
    private var webView: WebViewRenderer? = null

    /**
     * This one scope runs the view model and every event emission, so cancelling it in destroy
     * stops both.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val viewModel = CompanionViewModel(placementId, scope)

    // Offset.Zero converted from pixels to dp.
    private var sizeDp = Size(
        Offset.Zero.x.toInt() / Resources.getSystem().displayMetrics.density,
        Offset.Zero.y.toInt() / Resources.getSystem().displayMetrics.density
    )
    private val tracker =
        TrackerHolder(customUserEventBuilderService, companion.trackers, companion.resources, ButtonTracker(), createVastTracker())
    /**
     * With no replay or buffer, emit waits until every current collector has taken the value, and
     * a value emitted with no collector is lost.
     */
    private val mutableEvents = MutableSharedFlow<LaunchType>()
    val events: SharedFlow<LaunchType> = mutableEvents
    /**
     * This is true under the same condition that lets onPositionChanged do anything.
     */
    val hasResource = companion.clickThrough != null

    private val mutableWebViewState = MutableStateFlow(webView?.state)
    val webViewState: StateFlow<*> = mutableWebViewState

    init {
        // onCreated is launched rather than called, so it starts on the main dispatcher after the
        // constructor returns.
        scope.launch {
            viewModel.onCreated()
        }
    }

    override fun getStateFlow() = viewModel.stateFlow

    // Tracks the click, opens the click-through URL and reports the click event.
    fun onPositionChanged(position: Size) {
        // With no click-through nothing happens: no tracking, no link and no event.
        val clickThrough = companion.clickThrough ?: return
        tracker.onPositionChanged(position)
        externalLinkHandler.handle(clickThrough)
        launchTracking(LaunchType.Click)
    }

    override fun reset() {
        viewModel.reset()
    }

    /**
     * Emission is launched so that callers never suspend, and the returned Job lets a caller wait
     * for it or cancel it.
     */
    fun launchTracking(type: LaunchType): Job = scope.launch {
        mutableEvents.emit(type)
    }

    override fun destroy() {
        // The scope is cancelled first so that no queued emission runs while the web view is being
        // torn down.
        scope.cancel()
        webView?.destroy()
        webView = null
        // Collectors of webViewState see null once the renderer is destroyed.
        mutableWebViewState.value = null
    }
}
