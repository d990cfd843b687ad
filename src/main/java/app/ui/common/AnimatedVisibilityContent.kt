package app.ui.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/** A page body drawn inside its caller's Box. */
interface AnimatedVisibilityContent {
    @Composable
    operator fun invoke(scope: BoxScope)
}
