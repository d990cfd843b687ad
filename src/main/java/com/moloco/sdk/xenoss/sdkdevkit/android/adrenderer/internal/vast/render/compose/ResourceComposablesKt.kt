/*
 * Reports a resource as displayed once, then draws an HTML or static resource limited to 48 dp in
 * each dimension.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.I11iLlLIiIi1l
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.HtmlResource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.Resource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.StaticResource

val resourceSize = 48.dp

@Composable
fun renderResource(
    resource: Resource,
    onDisplayed: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on Unit, onDisplayed runs when this enters composition and not on recomposition.
    LaunchedEffect(Unit) {
        onDisplayed()
    }
    val sizedModifier = modifier.I11iLlLIiIi1l(maxWidth = resourceSize, maxHeight = resourceSize)
    // A resource that is neither of these types draws nothing.
    when (resource) {
        is HtmlResource -> renderHtmlResource(resource, sizedModifier)
        is StaticResource -> renderStaticResource(resource, sizedModifier.clickable(onClick = onClick))
    }
}
