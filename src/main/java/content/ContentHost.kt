package content

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The host ComposeLambda id 2 shows: a full-size box whose system Back runs onBack. */
object ContentHost {
    @JvmStatic
    @Composable
    fun show(onBack: () -> Any?) {
        BackHandler { onBack() }
        Box(Modifier.fillMaxSize())
    }
}
