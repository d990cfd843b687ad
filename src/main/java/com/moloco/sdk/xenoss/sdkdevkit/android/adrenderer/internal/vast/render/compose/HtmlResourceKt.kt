/*
 * Draws an HTML resource by looking up its prepared web view holder in a shared cache keyed by
 * resource id.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.WebViewHolder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.HtmlResource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webCache
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.WebViewContent

@Composable
fun renderHtmlResource(htmlResource: HtmlResource, modifier: Modifier) {
    // Nothing is drawn when no web view has been cached for this resource.
    val webViewHolder = remember { webCache[htmlResource.id] as? WebViewHolder } ?: return
    WebViewContent(webViewHolder, modifier, null)
}
