/*
 * Builds the fullscreen WebView ad UI. FullscreenAdScreen hosts a View made by a caller-supplied
 * renderFactory. It passes that factory the WebView, the countdown, a canClose value it creates
 * and the callbacks, and wires the same canClose into back handling. FullscreenAdContent stacks
 * the WebView, an optional close button driven by a countdown and a MutableState flag, and a
 * privacy link, all of which report render results to onButtonRendered. createFactory supplies a
 * WebViewComposeFactory that fits that renderFactory slot.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import app.flow.collect.i1
import app.flow.collect.u_2
import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import bm.e0_2
import com.moloco.sdk.internal.publisher.FullscreenModeEffect
import com.moloco.sdk.service_locator.externalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderOptions
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.CloseButton
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.DismissHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.PrivacyLinkClick
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.PrivacyLinkText
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CountdownState
import om.h

/**
 * Unless the caller passes its own lambda, the close-button content comes from
 * defaultAdCloseCountdownButton. The lambda is invoked later, during composition.
 */
fun createFactory(
    adCloseCountdownButton: @Composable () -> h? = { defaultAdCloseCountdownButton() },
): WebViewComposeFactory {
    return WebViewComposeFactory(
        backgroundColor = Color.b,
        content = adCloseCountdownButton,
    )
}

/**
 * Fullscreen ad screen.
 */
@Composable
fun Activity.FullscreenAdScreen(
    webView: WebView,
    countdownSeconds: Int,
    onButtonRendered: (Result<Unit, MolocoRenderError>) -> Unit,
    onClose: () -> Unit,
    renderFactory: (
        Context,
        WebView,
        Int,
        i1<Boolean>,
        (Result<Unit, MolocoRenderError>) -> Unit,
        () -> Unit,
        AdRenderOptions?
    ) -> View,
    renderer: AdRenderOptions?
) {
    // Keyed on countdownSeconds, so recompositions keep one canClose until the countdown changes.
    // It is seeded with countdownSeconds == 0, so 0 gives true and 5 gives false.
    val canClose = remember(countdownSeconds) {
        u_2.c(countdownSeconds == 0)
    }
    // AndroidView runs this factory only when it creates the view, so later changes to these
    // arguments do not reach the built View.
    AndroidView(
        factory = { context ->
            renderFactory(context, webView, countdownSeconds, canClose, onButtonRendered, onClose, renderer)
        },
    )

    // Back presses go through CloseOnBack with the same canClose handed to the rendered view, so
    // both read one close state.
    BackHandler(onBack = CloseOnBack(canClose, onClose))

    FullscreenModeEffect(this)
}

@Composable
internal fun FullscreenAdContent(
    webView: WebView,
    countdownSeconds: Int,
    state: MutableState<Boolean>,
    onButtonRendered: (Result<Unit, MolocoRenderError>) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    content: h?,
    renderer: AdRenderOptions?

) {

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = backgroundColor, shape = RectangleShape),
    ) {
        WebViewHost(
            webView = webView,
            modifier = Modifier.fillMaxSize(),
            renderer = renderer
        )
        // With null content no close button is composed, and no countdown or dismiss state is
        // created.
        content?.let {
            // Negative countdowns are clamped, for example -3 becomes 0 while 7 stays 7. The
            // remember key below still uses the raw value.
            val safeCountdownSeconds = if (countdownSeconds < 0) 0 else countdownSeconds
            val countdownState =
                remember(countdownSeconds) { CountdownState(e0_2(safeCountdownSeconds)) }
            // The DismissHandler is rebuilt only when a different state object is passed in.
            val dismissHandler: () -> Unit = remember(state) { DismissHandler(state = state) }

            CloseButton(
                countdownState = countdownState,
                isCloseData = state.value,
                dismissHandler = dismissHandler,
                onClose = onClose,
                onButtonRendered = onButtonRendered,
                content = it,
            )
        }

        // One string feeds both the shown link and its click handler, so the two stay in step.
        val privacyURL = "https://www.sdk-vendor.example/privacy-policy"

        // This is drawn last in the Box, so the link sits above the WebView and the close button.
        PrivacyLinkText(
            modifier = Modifier
                .align(Alignment.g)
                .padding(12.dp),
            privacyUrl = privacyURL,
            onClick = PrivacyLinkClick(
                externalLinkHandler = externalLinkHandler(),
                privacyUrl = privacyURL,
            ),
            onButtonRendered = onButtonRendered,
        )
    }
}
