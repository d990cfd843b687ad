package ext

import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Click with the app's defaults: a tap within 500 ms of the last one that counted is dropped, and no
 * indication is drawn. (app.ui.clickable's clickable helpers are the same throttle with indications.)
 */
fun Modifier.clickableWithDefaults(onClick: () -> Unit): Modifier = composed {
    val lastClick = remember { mutableLongStateOf(0L) }
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
        val now = SystemClock.uptimeMillis()
        if (lastClick.longValue == 0L || now - lastClick.longValue >= 500L) {
            lastClick.longValue = now
            onClick()
        }
    }
}
