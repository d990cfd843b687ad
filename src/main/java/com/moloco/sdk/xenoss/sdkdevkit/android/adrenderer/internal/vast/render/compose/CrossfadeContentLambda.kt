/*
 * Defines a reusable BoxScope composable that crossfades between an empty slot and a clickable
 * box, driven by the visible flag.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Crossfades the clickable control in and out inside the box.
val crossfadeContent: @Composable BoxScope.(Boolean, () -> Unit) -> Unit = { visible, onClick ->
    Crossfade(
        visible,
        Modifier.align(Alignment.iLlll1lIIL).padding(4.dp),
        content = { isVisible ->
            if (isVisible) {
                // The clickable box is composed only while visible, so onClick cannot fire once
                // the control has faded out.
                Box(Modifier.clickable(onClick = onClick))
            }
        }
    )
}
