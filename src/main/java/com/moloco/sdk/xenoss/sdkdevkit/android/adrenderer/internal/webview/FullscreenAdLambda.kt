/*
 * Bridges a canClose value into Compose state for the fullscreen content. It copies canClose's
 * current value into a MutableState and keeps that state updated by collecting canClose while it
 * stays in composition. It then hands the state and the other arguments to FullscreenAdContent,
 * which uses it for the close button.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import app.flow.collect.i1
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderOptions
import om.h

/**
 * Fullscreen ad content whose close state follows [canClose].
 */
@Composable
internal fun FullscreenAdLambda(
    webView: WebView,
    countdownSeconds: Int,
    onButtonRendered: (Result<Unit, MolocoRenderError>) -> Unit,
    onClose: () -> Unit,
    backgroundColor: Color,
    content: @Composable () -> h?,
    renderer: AdRenderOptions?,
    canClose: i1<Boolean>

) {

    // Seeded from canClose.value, so the first frame already shows the current close state before
    // collection begins.
    val isCloseData = remember { mutableStateOf(canClose.value) }

    // Mirrors the canClose flow into compose state.
    LaunchedEffect(Unit) {
        canClose.collect { result: Boolean ->
            isCloseData.value = result
        }
    }

    // content() is called on each recomposition here, and a null result leaves the close button
    // out.
    FullscreenAdContent(
        webView = webView,
        countdownSeconds = countdownSeconds,
        state = isCloseData,
        onButtonRendered = onButtonRendered,
        onClose = onClose,
        backgroundColor = backgroundColor,
        content = content(),
        renderer = renderer
    )
}
