package modifier

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier

/** A home screen's padding: its content starts below the status bar. */
fun Modifier.screenPadding(): Modifier = this.statusBarsPadding()
