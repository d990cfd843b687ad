/*
 * Creates the ComposeView that shows a fullscreen WebView ad. As a seven-argument function, it
 * fits the renderFactory slot of FullscreenAdScreen. Each call wraps a new ComposeView and gives
 * it a fixed id. It then sets AdTheme content that runs FullscreenAdLambda with the call's
 * arguments, plus the background color and close-button content held by the factory.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import app.flow.collect.i1
import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import com.moloco.sdk.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderOptions
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.AdTheme
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function7
import om.h

/**
 * Compose factory that allow rendering using WebView.
 */
class WebViewComposeFactory(
    private val backgroundColor: Color,
    private val content: @Composable () -> h?,
) : Function7<
    Context,
    WebView,
    Int,
    i1<Boolean>,
    (Result<Unit, MolocoRenderError>) -> Unit,
    Function0<Unit>,
    AdRenderOptions?,
    ComposeView> {

    /**
     * Every call builds a fresh view, while the factory keeps only backgroundColor and content, so
     * one instance can be invoked repeatedly.
     */
    override fun invoke(
        context: Context,
        webView: WebView,
        countdownSeconds: Int,
        canClose: i1<Boolean>,
        onButtonRendered: (Result<Unit, MolocoRenderError>) -> Unit,
        onClose: Function0<Unit>,
        renderer: AdRenderOptions?
    ): ComposeView {

        return ComposeView(context).apply {
            // Every view built by this factory gets this same resource id.
            id = R.id.moloco_fullscreen_ad_view_id
            // The content is composed once the view is attached to a window, not at this call.
            setContent {
                AdTheme(false) {
                    FullscreenAdLambda(
                        webView = webView,
                        countdownSeconds = countdownSeconds,
                        onButtonRendered = onButtonRendered,
                        onClose = onClose,
                        backgroundColor = backgroundColor,
                        content = content,
                        renderer = renderer,
                        canClose = canClose
                    )
                }
            }
        }
    }
}
