/*
 * Offers click modifiers that all route through clickableWithOptions, which wraps
 * ClickableModifier in composed so that each element using it keeps its own remembered click
 * state. The presets differ in which indication they use and which settings they expose, and each
 * defaults to a 500 ms throttle with keepPressed on. The padding helper divides the status bar
 * height by density to get dp; for example, 72 at density 3 adds 24.dp to the top padding.
 */
package app.ui.clickable

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ripple.ClickIndicationFactory
import app.ripple.ScaleIndicationFactory
import display.WindowUtils

// Clickable modifier backed by ClickableModifier inside a composed block
fun Modifier.clickableWithOptions(
    clickDelayMillis: Long = 500L,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    indication: Indication? = null,
    keepPressed: Boolean = true,
    onClick: () -> Unit,
): Modifier = composed {
    // composed is needed because ClickableModifier.invoke calls remember and LaunchedEffect, which
    // run only during composition.
    ClickableModifier(clickDelayMillis, interactionSource, indication, enabled, onClick, keepPressed)
        .invoke(this)
}

fun Modifier.clickableWithDefaults(onClick: () -> Unit) =
    clickableWithOptions(500L, true, null, ClickIndicationFactory, true, onClick = onClick)

/**
 * Exposes duration, enabled and keepPressed, but fixes ScaleIndicationFactory.Subtle as the
 * indication and leaves the interaction source null.
 */
fun Modifier.clickableScaled(
    duration: Long = 500L,
    enabled: Boolean = true,
    keepPressed: Boolean = true,
    onClick: () -> Unit,
) = clickableWithOptions(duration, enabled, null, ScaleIndicationFactory.Subtle, keepPressed, onClick = onClick)

/**
 * Same throttle as clickableWithDefaults but with the secondary scale indication.
 */
fun Modifier.clickableIndicatedDefault(onClick: () -> Unit) =
    clickableWithOptions(500L, true, null, ScaleIndicationFactory.Strong, true, onClick = onClick)

// Adds the status bar height (converted to dp) to the top padding
fun Modifier.fixStatusBarPadding(
    start: Dp = 0.dp,
    top: Dp = 0.dp,
    end: Dp = 0.dp,
    bottom: Dp = 0.dp,
): Modifier = padding(start, (WindowUtils.statusBarHeight / WindowUtils.density).dp + top, end, bottom)
