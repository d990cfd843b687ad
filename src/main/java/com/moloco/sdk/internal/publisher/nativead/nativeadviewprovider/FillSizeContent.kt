/*
 * Turns a composable that takes a Modifier into one that takes no arguments, always calling it
 * with Modifier.fillMaxSize().
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class FillSizeContent(private val content: @Composable (Modifier) -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() = content(Modifier.fillMaxSize())
}
